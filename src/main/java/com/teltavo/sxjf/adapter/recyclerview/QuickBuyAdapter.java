/*
 * RecyclerView adapter that shows one product row per ProductEntity. setData replaces the list,
 * and onCreateViewHolder inflates the row layout and looks up its six text views once.
 * onBindViewHolder then fills those views from the entity at that position. Type 2 and type 7
 * products take separate paths for the name and the rate, and an optional click listener reports
 * the row view and its position.
 */
package com.teltavo.sxjf.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyAdapter extends RecyclerView.Adapter<QuickBuyAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ProductEntity> mList;
    /**
     * Read during each bind, so a listener set later only reaches rows bound after that.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public QuickBuyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<ProductEntity>();
        this.mContext = context;
    }

    /**
     * 将数据source传入当前Adapter
     *
     * @param source
     */
    public void setData(List<ProductEntity> source) {
        // source must be non-null because addAll is called on it directly; the old items are
        // cleared first so the list mirrors source exactly.
        if (mList == null) {
            mList = new ArrayList<ProductEntity>();
        }

        mList.clear();

        mList.addAll(source);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View convertview = mInflater.inflate(R.layout.item_quick_buy, arg0,
                false);
        ViewHolder holder = new ViewHolder(convertview);

        // The views are looked up once here and kept in the holder, so binding does not repeat
        // findViewById.
        holder.mTv_quick_product_money = (TextView) convertview.findViewById(R.id.tv_quick_product_money);
        holder.mTv_quick_product_limitTime = (TextView) convertview.findViewById(R.id.tv_quick_product_limitTime);
        holder.mTv_quick_product_rewardrato = (TextView) convertview.findViewById(R.id.tv_quick_product_rewardrato);
        holder.mTv_quick_product_rato = (TextView) convertview.findViewById(R.id.tv_quick_product_rato);
        holder.mTv_quick_product_activity = (TextView) convertview.findViewById(R.id.tv_quick_product_activity);
        holder.mTv_quick_product_name = (TextView) convertview.findViewById(R.id.tv_quick_product_name);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (null != mOnItemClickLitener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not one recomputed at click
                    // time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

        // The money text has the form 剩余X元/Y元, where X comes from projectRemain and Y from
        // projectMoney, each turned into a string and passed through formatInteger.
        ProductEntity data = mList.get(position);

        // money=剩余金额
        holder.mTv_quick_product_money.setText("剩余"
                        + PriceTextFormatter.formatInteger(data.projectRemain + "")
                        + "元/"
                        + PriceTextFormatter.formatInteger(data.projectMoney + "")
                        + "元");

        // Type 2 shows scfName with bracketed content removed, and other types prefix it with
        // standardTypeName. In both cases the first bracketed part of scfName, when present,
        // becomes the activity tag. Otherwise the tag is set to GONE, which also clears a tag left
        // over on a recycled holder.
        if (data.productType == 2) {
            holder.mTv_quick_product_name.setText(StringDateUtil.removeBracketContent(data.scfName));

            if (StringDateUtil.getFirstBracketContent(data.scfName) != null) {
                holder.mTv_quick_product_activity.setVisibility(View.VISIBLE);
                holder.mTv_quick_product_activity.setText(StringDateUtil.getFirstBracketContent(data.scfName));
            } else {
                holder.mTv_quick_product_activity.setVisibility(View.GONE);
            }

        } else {
            holder.mTv_quick_product_name.setText(data.standardTypeName
                    + StringDateUtil.removeBracketContent(data.scfName));

            if (StringDateUtil.getFirstBracketContent(data.scfName) != null) {
                holder.mTv_quick_product_activity.setVisibility(View.VISIBLE);
                holder.mTv_quick_product_activity.setText(StringDateUtil.getFirstBracketContent(data.scfName));
            } else {
                holder.mTv_quick_product_activity.setVisibility(View.GONE);
            }
        }

        // 活期|随时赎回
        if (data.productType == 7) {
            // 年化利率区间 annualInterestRate~endRate
            holder.mTv_quick_product_rato.setText(PriceTextFormatter.buildQuickRatioSpan(mContext, data.annualInterestRate + ""));
            // For type 7 the rate reads as a range: the span built from annualInterestRate, a
            // tilde, then the span built from endRate.
            holder.mTv_quick_product_rato.append("~");
            holder.mTv_quick_product_rato.append(PriceTextFormatter.buildQuickRatioSpan(mContext, data.endRate + ""));

            holder.mTv_quick_product_rewardrato.setVisibility(View.GONE); // 活期没有加息

            holder.mTv_quick_product_limitTime.setText("随时赎回");

        } else {
            // 加息利率
            if (data.rewardInterestRate > 0) {
                // Any reward rate above zero is shown as " +r%", e.g. 1.5 gives " +1.5%"; zero or
                // less hides the view, which resets a recycled holder.
                holder.mTv_quick_product_rewardrato.setVisibility(View.VISIBLE);
                holder.mTv_quick_product_rewardrato.setText(" +"
                        + data.rewardInterestRate + "%");
            } else {
                holder.mTv_quick_product_rewardrato.setVisibility(View.GONE);
            }

            // 限定投资时间
            holder.mTv_quick_product_limitTime.setText(data.limitTime);

            // 利率
            holder.mTv_quick_product_rato.setText(PriceTextFormatter.buildQuickRatioSpan(mContext, data.annualInterestRate + ""));
        }
    }

    /**
     * These fields are filled in onCreateViewHolder rather than in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View arg0) {
            super(arg0);
        }

        TextView mTv_quick_product_money; // 剩余金额
        TextView mTv_quick_product_limitTime; // 持有期
        TextView mTv_quick_product_rewardrato; // 加息利率
        TextView mTv_quick_product_rato; // 年化利率
        TextView mTv_quick_product_activity; // 活动
        TextView mTv_quick_product_name; // 名称

    }

    /**
     * Called with the clicked row view and the position it was bound at.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
