/*
 * Shows coupons in a PullListView, or a single empty-state row when there is no data.
 * setNoDataFlag switches between the two modes through hasNoData, and getCount, getItem and
 * getItemViewType all follow that flag. getView inflates a layout by type, and setView looks up
 * its widgets into shared fields. Then either setNoData styles the empty state or the coupon is
 * bound. Taps on a clickable empty state go to the RefreshClickListener; taps on an enabled reward
 * name go to OnItemClickLitener. setPositinon and setoncklick only affect rows drawn after they
 * are called.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

public class CouponAdapter extends YTZFinalBaseAdapter<CouponEntity> implements
        View.OnClickListener {
    /**
     * Set through setmListView; when present, its pull gestures are turned off while the empty
     * state is shown.
     */
    private PullListView mListView;
    private OnItemClickLitener onItemClickLitener;
    private TextView tv_rewardMoney;
    private TextView tv_rewardName;
    private TextView tv_rewardDetails;
    private TextView tv_rewardTime;
    private TextView tv_rewardState;
    private ImageView iv_goutixian;
    private TextView tv_jihui;
    /**
     * Row whose iv_goutixian is shown for rewardType 9; it is read only after setPositinon has set
     * boPositinon.
     */
    private int Positinon = 99;
    private boolean boPositinon = false;
    /**
     * While true, rewardType 5 rows get the enabled transfer link. Inflating any non-zero
     * rewardState view sets it false, and it stays false for all later rows until
     * setoncklick(true).
     */
    private boolean oncklick = true;

    protected int noDataFlag;// 是暂无订单还是网络链接失败还是暂无网络连接
    private RelativeLayout relativeLayout;
    // 控件
    private ImageView imageView;
    private TextView textView;

    public CouponAdapter(Context context) {
        super(context);
    }

    public CouponAdapter(Context context, OnItemClickLitener onItemClickLitener) {
        super(context);
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * Receives empty-state taps through onClick.
     */
    protected RefreshClickListener onClickListener;

    /**
     * Also recomputes hasNoData: a null or empty list means one empty-state row. This is the only
     * place hasNoData is updated, so call it after replacing list.
     */
    public void setNoDataFlag(int loadNoData) {
        this.noDataFlag = loadNoData;
        if (list != null && !list.isEmpty()) {
            hasNoData = false;
        } else {
            hasNoData = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getCount() {
        // Gives one row in empty-state mode, otherwise the list size; for example, three coupons
        // give 3.
        return hasNoData ? 1 : list != null && !list.isEmpty() ? list.size()
                : 0;
    }

    @Override
    public CouponEntity getItem(int position) {
        // Returns null in empty-state mode, so callers check hasNoData before using the result.
        return hasNoData ? null : list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-zero rewardState always uses type 1, whatever the rewardType. Otherwise rewardType
        // 4, 3, 9 and 5 map to 2, 3, 4 and 5. Any other rewardType uses type 2, as it is bound
        // the same way as rewardType 4.
        int state = -1;
        // In empty-state mode dataEntity is null, so it is read only inside the branch below, and
        // the type stays -1.
        CouponEntity dataEntity = getItem(position);
        if (!hasNoData) {
            if (dataEntity.rewardState != 0) {
                state = 1;
            } else if (dataEntity.rewardType == 4) {
                state = 2;
            } else if (dataEntity.rewardType == 3) {
                state = 3;
            } else if (dataEntity.rewardType == 9) {
                state = 4;
            } else if (dataEntity.rewardType == 5){
                state = 5;
            } else {
                state = 2;
            }
        }

        return state;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled view; for the -1 empty row that is on every
        // call.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                // 如果没数据则返回空的layout
                case -1:
                    convertView = inflater.inflate(R.layout.include_nodatayouhui, parent,
                            false);
                    // Pull-down and pull-up stay disabled afterwards, because nothing in this
                    // adapter turns them back on.
                    if (mListView != null) {
                        mListView.setPullDownEnable(false);
                        mListView.setPullUpEnable(false);
                    }
                    break;
                case 1:
                    // This disables the transfer link for every rewardType 5 row drawn after it,
                    // not just this row.
                    oncklick = false;
                    convertView = inflater.inflate(R.layout.item_coupon_unuse,
                            parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_coupon,
                            parent, false);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.item_coupon_rato,
                            parent, false);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.item_coupon_tixian,
                            parent, false);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.item_coupon_rato,
                            parent, false);
                    break;
                default:
                    break;
            }
        }
        // setView runs for recycled views too, so the shared fields point at this row's widgets
        // before binding.
        setView(convertView, getItemViewType(position));
        if (hasNoData) {
            setNoData();
        } else {
            CouponEntity dataEntity = getItem(position);
            // rewardType 3 shows rewardRate with '%' appended, and hides the activation label.
            if (dataEntity.rewardType == 3) {
                tv_jihui.setVisibility(View.GONE);
                PriceTextFormatter.setBigSmallText(tv_rewardMoney,
                        dataEntity.rewardRate + "%", context);
            } else if (dataEntity.rewardType == 9) {
              tv_jihui.setVisibility(View.GONE);
                // Type 9 always shows a fixed ￥2 amount.
                PriceTextFormatter.setCouponText(tv_rewardMoney, "￥2", context, dataEntity);
                // Until setPositinon is called, iv_goutixian keeps whatever visibility the
                // inflated or recycled view had.
                if(boPositinon){
                    if(Positinon == position){
                        iv_goutixian.setVisibility(View.VISIBLE);
                    }else {
                        iv_goutixian.setVisibility(View.GONE);
                    }
                }

            }else if (dataEntity.rewardType == 5){
                // A zero rewardMoney, written as "0" or "0.00", shows the rate instead. Otherwise
                // the remaining amount is cast to int; for example, 12.9 shows "￥12".
                if(dataEntity.rewardMoney.equals("0") || dataEntity.rewardMoney.equals("0.00")){
                    PriceTextFormatter.setBigSmallText(tv_rewardMoney,
                            dataEntity.rewardRate + "%", context);
                }else {
                    PriceTextFormatter.setSmallBigText(tv_rewardMoney, "￥" + (int) dataEntity.rewardSurplusMoney, context);
                }
                // standardid "1" shows the pending-activation label; any other value shows the
                // activated one.
                if(dataEntity.standardid.equals("1")){
                    tv_jihui.setText("待激活");
                }else {
                    tv_jihui.setText("已激活");
                }
                tv_jihui.setVisibility(View.VISIBLE);
            } else {
               tv_jihui.setVisibility(View.GONE);
                PriceTextFormatter.setSmallBigText(tv_rewardMoney, "￥" + (int) dataEntity.rewardSurplusMoney,
                        context);
            }
            // Only rewardType 5 rows, and only while oncklick holds, get an enabled name with the
            // link text. Every other row's name is disabled, so it does not fire the click
            // listener set below.
            if (dataEntity.rewardType == 5) {
                if(oncklick) {
                    tv_rewardName.setEnabled(true);
                    tv_rewardName.setText(spanString(dataEntity.rewardName + "     转赠好友"));
                }else {
                    tv_rewardName.setEnabled(false);
                    tv_rewardName.setText(dataEntity.rewardName);
                }
            }else {
                tv_rewardName.setEnabled(false);
                tv_rewardName.setText(dataEntity.rewardName);
            }
            tv_rewardDetails.setText(dataEntity.rewardContent);
            tv_rewardState.setText(ViewStateHelper.getStateName(
                    dataEntity.rewardState, context));
            tv_rewardTime.setText("截止至" + dataEntity.rewardStoptime);

            // A new listener is set on every bind so it carries this row's position.
            // onItemClickLitener is set only by the two-argument constructor.
            tv_rewardName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickLitener.onQuanItemClick(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Uses the same flag mapping as the empty state elsewhere. Flag 1 is not clickable, while
     * flags 3 and 2 show the failure and no-network visuals and route taps to onClick. The height
     * is 4/5 of the screen; for example, 1920 px gives 1536 px.
     */
    private void setNoData() {

        if (noDataFlag == 1) {
            relativeLayout.setOnClickListener(null);
        } else if (noDataFlag == 3) {
            imageView.setImageResource(R.mipmap.ic_data_failure);
            textView.setText(R.string.msg_failured);
            relativeLayout.setOnClickListener(this);
        } else if (noDataFlag == 2) {
            imageView.setImageResource(R.mipmap.ic_not_net);
            textView.setText(R.string.msg_error);
            relativeLayout.setOnClickListener(this);
        }
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) * 4 / 5);
        relativeLayout.setLayoutParams(params);
    }

    /**
     * Type -1 looks up the empty-state widgets; every coupon type shares the same widget ids.
     */
    private void setView(View convertView, int itemViewType) {
        if (itemViewType == -1) {
            relativeLayout = get(convertView, R.id.include_noData);
            imageView = get(convertView, R.id.im_nodata);
            textView = get(convertView, R.id.tv_noData);
        } else {
            tv_jihui = get(convertView ,R.id.tv_jihui);
            tv_rewardMoney = get(convertView, R.id.tv_reward_money);
            tv_rewardName = get(convertView, R.id.tv_reward_name);
            tv_rewardDetails = get(convertView, R.id.tv_reward_details);
            tv_rewardTime = get(convertView, R.id.tv_reward_time);
            tv_rewardState = get(convertView, R.id.tv_reward_state);
            iv_goutixian = get(convertView ,R.id.iv_goutixian);
        }

    }

    public void setmListView(PullListView mListView) {
        this.mListView = mListView;
    }


    /**
     * Empty-state taps arrive here and are forwarded only if setOnRefreshClick has supplied a
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onRefreshClick();
        }
    }

    public void setOnRefreshClick(RefreshClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnItemClickLitener {
        void onQuanItemClick(int position);
    }

    /**
     * Also sets boPositinon, so rewardType 9 rows start applying the selection on their next bind.
     */
    public void setPositinon(int Positinon){
        this.Positinon = Positinon;
        this.boPositinon = true;
    }

    /**
     * Colours the text from index 3 through the last '友' and underlines the last four characters.
     * The caller passes rewardName, five spaces and the four-character link text, which ends in
     * '友', so the underline covers exactly that link text.
     */
    private SpannableStringBuilder spanString(String str){
        int strnumbericstart = str.lastIndexOf("友");
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0068c8")),3,strnumbericstart +1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new UnderlineSpan(), str.length() - 4, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    /**
     * Affects rows bound after the call; a later non-zero rewardState inflation sets it false
     * again.
     */
    public  void  setoncklick(boolean oncklick){
        this.oncklick = oncklick;
    }
}
