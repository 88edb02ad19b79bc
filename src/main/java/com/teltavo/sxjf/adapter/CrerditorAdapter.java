/*
 * Lists CreditorEntity projects through YTZBaseAdapter's layout hooks, with a compact mode when
 * flag is 1. In that mode getCount caps the rows at five and onInitView hides each row's arrow.
 * The empty state is never clickable; noDataFlag only picks its message. getCount overrides the
 * base count so the cap applies, and rows are read through getItem.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;

public class CrerditorAdapter extends YTZBaseAdapter<CreditorEntity> {
    // 控件
    private TextView mTv_creditor_coutent;
    private TextView mTv_creditor_rote;
    private TextView mTv_creditor_money;
    private ImageView mIm_arrow;
    private int flag;// 为1时最多显示5条并隐藏箭头


    public CrerditorAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }


    @Override
    public int getCount() {
        // Empty mode gives one row. With flag 1, eight items give 5 and three give 3; any other
        // flag gives the full size. list must be non-null outside empty mode.
        int count = 0;
        if (hasNoData) {
            count = 1;
        } else {
            if (flag == 1) {
                int size = list.size();
                if (size <= 5) {
                    count = size;
                } else {
                    count = 5;
                }
            } else {
                count = list.size();
            }

        }
        return count;
    }

    @Override
    public int getContentView() {
        return R.layout.item_creditor;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View noDataView) {
        // All three flags hide the image and remove the click listener; they differ only in
        // message. Other values leave the layout's defaults.
        RelativeLayout mRl_clickView = get(noDataView, R.id.include_noData);

        ImageView mIm_show = get(noDataView, R.id.im_nodata);
        TextView mTv_show = get(noDataView, R.id.tv_noData);
        if (noDataFlag == 1) {
            mRl_clickView.setOnClickListener(null);
            mIm_show.setVisibility(View.GONE);
            mTv_show.setText("暂无数据!");
        } else if (noDataFlag == 3) {
            mRl_clickView.setOnClickListener(null);
            mTv_show.setText("数据加载失败!");
            mIm_show.setVisibility(View.GONE);
        } else if (noDataFlag == 2) {
            mIm_show.setVisibility(View.GONE);
            mRl_clickView.setOnClickListener(null);
            mTv_show.setText("暂无网络连接!");
        }
        // The empty view is 7/9 of the screen height; for example, 1800 px gives 1400 px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 9);
        mRl_clickView.setLayoutParams(params);
    }

    @Override
    public void onInitView(View convertView, int position) {
        mTv_creditor_coutent = get(convertView, R.id.tv_creditor_coutent);
        mTv_creditor_rote = get(convertView, R.id.tv_creditor_rote);
        mTv_creditor_money = get(convertView, R.id.tv_creditor_money);
        mIm_arrow = get(convertView, R.id.im_arrow);

        CreditorEntity creditorEntity = getItem(position);
        mTv_creditor_coutent.setText(creditorEntity.otherColSname);
        // The label resource is set first, and then annualInterestRate is appended through the
        // R.string.ratio format, so the order of these calls builds the text.
        mTv_creditor_rote.setText(R.string.annualInterestRate);
        mTv_creditor_rote.append(String.format(context.getString(R.string.ratio), creditorEntity.annualInterestRate));
        // The result is the formatted projectMoney, a slash and then limitRange.
        mTv_creditor_money.setText(PriceTextFormatter.formatInteger(creditorEntity.projectMoney));
        mTv_creditor_money.append("/");
        mTv_creditor_money.append(creditorEntity.limitRange);

        if (flag == 1) {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up the same way in
            // both modes.
            mIm_arrow.setVisibility(View.INVISIBLE);
        } else {
            mIm_arrow.setVisibility(View.VISIBLE);
        }
    }

}
