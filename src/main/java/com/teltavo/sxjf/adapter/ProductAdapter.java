/*
 * Shows product entries in a pull-to-refresh list, with one layout each for product types 1, 2 and
 * 7 and a full-screen placeholder when there is nothing to show. setNoDataFlag decides whether the
 * placeholder replaces the rows, and getCount, getItem and getItemViewType all branch on
 * hasNoData. getView reuses or inflates by view type; setView then points the shared fields at the
 * row's views before setNoData or setItemData fills them. updateItemData swaps one entry and,
 * through a Handler message, rebinds only that visible row via the list view given to
 * setmListView.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.text.DecimalFormat;

public class ProductAdapter extends YTZFinalBaseAdapter<ProductEntity> implements OnClickListener {

    private TextView mTv_projectName;        //项目名称
    private TextView mTv_projectTimes;    //项目描述

    private TextView mTv_projictStateFinish;
    private LinearLayout mLiner_projectStateIng;
    private TextView mTv_projectSurplusMoney;    //项目可投
    private TextView mTv_projectInterestYear;    //项目年利率
    private TextView mTv_projectDeadline;        //项目剩余时间
    private TextView mTv_projectMoney;        //项目总金额

    //供应链
    private LinearLayout mLl_safeAgency; //安保机构
    private TextView mTv_safeAgency;//安保机构
    private TextView mTv_projectPayMethod; //还款方式
    private ImageView mIm_myReward;

    private TextView mTv_have_activity_award;
    private ImageView mIm_newDemand;

    /**
     * Used both to turn off pulling on the placeholder and to find a visible row in updateItem;
     * while it is null, both steps are skipped.
     */
    private PullListView mListView;

    protected RefreshClickListener onClickListener;
    /**
     * Read only by setNoData; values other than 1, 2 and 3 leave the placeholder layout as
     * inflated.
     */
    protected int noDataFlag;
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private TextView textView;

    public ProductAdapter(Context context) {
        super(context);
    }

    /**
     * hasNoData is recomputed from the list at this moment, so the list must already hold the new
     * entries; an empty or null list turns the whole view into the single placeholder row.
     */
    public void setNoDataFlag(int noDataFlag) {
        this.noDataFlag = noDataFlag;
        if (list != null && !list.isEmpty()) {
            hasNoData = false;
        } else {
            hasNoData = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        // With hasNoData the adapter reports exactly one row, the placeholder; otherwise 5 entries
        // give a count of 5.
        return hasNoData ? 1 : list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public ProductEntity getItem(int position) {
        // Returns null for the placeholder row, which is why getItemViewType tests hasNoData
        // before reading entity.
        return hasNoData ? null : list.get(position);
    }

    @Override
    public int getItemViewType(int position) {// 返回-1时显示无数据视图
        // Product type 1 maps to 0 (supply chain), 2 to 1 and 7 to 2; the placeholder and any
        // other product type get -1.
        int type = -1;
        ProductEntity entity = getItem(position);
        if (hasNoData) {
        } else if (entity.productType == 1) {
            type = 0;
        } else if (entity.productType == 2) {
            type = 1;
        } else if (entity.productType == 7) {
            type = 2;
        } //默认为 -1
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has the layout for this position's view type, so only a null
        // convertView is inflated.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case -1:
                    convertView = inflater.inflate(R.layout.include_nodata, parent, false);
                    if (mListView != null) {
                        // The placeholder row can be neither pulled down to refresh nor pulled up
                        // to load more.
                        mListView.setPullDownEnable(false);
                        mListView.setPullUpEnable(false);
                    }
                    break;
                case 0:
                    convertView = inflater.inflate(R.layout.item_product_supplychain, parent, false);//供应链
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_producteplan, parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_productdemand, parent, false);
                    break;
                default:
                    break;
            }
        }
        // setView must come first, because setNoData and setItemData write through the fields it
        // has just pointed at this row's views.
        setView(position, convertView);
        if (hasNoData) {
            setNoData();
        } else {
            setItemData(position);
        }
        return convertView;
    }

    private void setNoData() {
        // 1：无数据 2：网络错误 3：加载失败
        if (noDataFlag == 1) {
            relativeLayout.setOnClickListener(null);
        } else if (noDataFlag == 3) {
            imageView.setImageResource(R.mipmap.ic_data_failure);
            textView.setText(R.string.msg_failured);
            // Only the error states make the placeholder tappable; a tap reaches onClick, which
            // calls onRefreshClick when a listener is set.
            relativeLayout.setOnClickListener(this);
        } else if (noDataFlag == 2) {
            imageView.setImageResource(R.mipmap.ic_not_net);
            textView.setText(R.string.msg_error);
            relativeLayout.setOnClickListener(this);
        }
        // The placeholder spans the full screen width and four fifths of its height, so a
        // 1920-pixel-high screen gives 1536 pixels.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 4 / 5);
        relativeLayout.setLayoutParams(param);
    }

    private void setItemData(int position) {
        ProductEntity item = list.get(position);
        // Type 2 splits scfName into a plan label and the remaining text through ViewStateHelper;
        // the other types show standardTypeName and scfName as they are.
        if (item.productType != 2) {
            mTv_projectName.setText(item.standardTypeName);
            mTv_projectTimes.setText(item.scfName);
        } else {
            mTv_projectName.setText(ViewStateHelper.getPlanLabel(item.scfName, context));
            mTv_projectTimes.setText(ViewStateHelper.stripPlanLabel(item.scfName, context));
        }

        if (item.productType != 7) {
            if (item.rewardInterestRate == 0) {
                mIm_myReward.setVisibility(View.GONE);
            } else {
                mIm_myReward.setVisibility(View.VISIBLE);
            }
            mTv_projectDeadline.setText(item.limitTime);
            //保留一位小数
            float interest = item.annualInterestRate + item.rewardInterestRate;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            PriceTextFormatter.setRatioOtherText(context, decimalFormat.format(interest), mTv_projectInterestYear);
            // projectMoney is concatenated with an empty string so that formatMoney receives its
            // text form.
            String format = PriceTextFormatter.formatMoney(item.projectMoney + "");
            mTv_projectMoney.setText(format + "元");


            // Only the supply chain layout has the guarantor and repayment views, so these fields
            // are touched only for type 1.
            if (item.productType == 1) {
                if (TextUtils.isEmpty(item.smName)) {
                    mLl_safeAgency.setVisibility(View.GONE);
                } else {
                    mLl_safeAgency.setVisibility(View.VISIBLE);
                    mTv_safeAgency.setText(item.smName);
                }
                mTv_projectPayMethod.setText(item.repaymentWay);
            }
        } else {
            if (item.rewardInterestRate > 0) {
                mTv_have_activity_award.setVisibility(View.VISIBLE);
            } else {
                mTv_have_activity_award.setVisibility(View.GONE);
            }
            // Type 7 shows a range from annualInterestRate to endRate joined by "~", with each
            // bound built as a separate span.
            mTv_projectInterestYear.setText(PriceTextFormatter.buildRatioSpan(context, item.annualInterestRate + ""));
            mTv_projectInterestYear.append("~");
            mTv_projectInterestYear.append(PriceTextFormatter.buildRatioSpan(context, item.endRate + ""));

            //新手项目显示
            if (item.scfName.contains("新手")) {
                // When scfName contains the beginner marker, the range is replaced by the base
                // rate alone and the award label is hidden; scfName must be non-null here.
                mIm_newDemand.setVisibility(View.VISIBLE);
                mTv_have_activity_award.setVisibility(View.GONE);
                mTv_projectInterestYear.setText("");
                mTv_projectInterestYear.setText(PriceTextFormatter.buildRatioSpan(context, item.annualInterestRate + ""));
            } else {
                mIm_newDemand.setVisibility(View.GONE);
            }
        }

        // Filling the state views is shared by all product types and runs after the type-specific
        // fields are set.
        ViewStateHelper.setProductState(item, mLiner_projectStateIng, mTv_projictStateFinish, mTv_projectSurplusMoney);
    }

    private void setView(int position, View convertView) {
        int itemViewType = getItemViewType(position);
        // The placeholder layout has its own three views; every product layout shares the views
        // found by rootView plus the type-specific ones below.
        if (itemViewType == -1) {
            relativeLayout = get(convertView, R.id.include_noData);
            imageView = get(convertView, R.id.im_nodata);
            textView = get(convertView, R.id.tv_noData);
        } else {
            rootView(convertView);
            switch (itemViewType) {
                case 0:
                    mIm_myReward = get(convertView, R.id.im_myreward);
                    mLl_safeAgency = get(convertView, R.id.ll_safeAgency);
                    mTv_safeAgency = get(convertView, R.id.tv_safeAgency);
                    mTv_projectPayMethod = get(convertView, R.id.tv_projectPayMethod);
                    break;
                case 1:
                    mIm_myReward = get(convertView, R.id.im_myreward);
                    break;
                case 2:
                    mTv_have_activity_award = get(convertView, R.id.tv_have_activity_award);
                    mIm_newDemand = get(convertView, R.id.im_newDemand);
                    break;
                default:
                    break;
            }
        }
    }

    private void rootView(View convertView) {
        mTv_projectName = get(convertView, R.id.tv_projectName);
        mTv_projictStateFinish = get(convertView, R.id.tv_projictStateFinish);
        mLiner_projectStateIng = get(convertView, R.id.liner_projectStateIng);
        mTv_projectSurplusMoney = get(convertView, R.id.tv_projectSurplusMoney);
        mTv_projectInterestYear = get(convertView, R.id.tv_projectInterestYear);
        mTv_projectDeadline = get(convertView, R.id.tv_projectDeadline);
        mTv_projectMoney = get(convertView, R.id.tv_projectMoney);
        mTv_projectTimes = get(convertView, R.id.tv_projectTime);
    }


    /**
     * Finds the entry with the same standardId (the last match if there are several) and replaces
     * it. If none matches or the list is empty, nothing changes and no message is sent.
     */
    public void updateItemData(ProductEntity addEntity) {//更新列表
        Message msg = Message.obtain();
        if (list.size() > 0) {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).standardId == addEntity.standardId) {
                    position = i;
                }
            }
            if (position < 0) {
                return;
            }
            msg.arg1 = position;
            list.set(position, addEntity);
            // The row is rebound when the handler processes this message, not within this call.
            handle.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateItem(msg.arg1);
        }
    };

    private void updateItem(int position) {
        if (mListView != null) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            // Child views are indexed from the first visible row, so position 12 with first
            // visible 10 is child 2; rows off screen give null and are bound by getView when they
            // scroll in.
            View view = mListView.getChildAt(position - firstVisiblePosition);
            if (view != null) {
                setView(position, view);
                setItemData(position);
            }
        }
    }

    /**
     * Should be called before the list is shown; otherwise pulling stays enabled on the
     * placeholder and updateItem does nothing.
     */
    public void setmListView(PullListView listView) {
        this.mListView = listView;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) onClickListener.onRefreshClick();
    }

    public void setOnRefreshClick(RefreshClickListener listener) {
        this.onClickListener = listener;
    }
}
