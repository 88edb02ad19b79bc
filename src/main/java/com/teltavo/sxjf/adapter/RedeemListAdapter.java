/*
 * Fills the rows of a batch-redeem list from DemandEntity items, building on YTZBaseAdapter, which
 * decides whether to show one placeholder row or content rows. When there is no content,
 * onInitNoDataView styles the placeholder for the current loading state. Otherwise onInitView
 * binds each row, taking its selected or selectable look from the isCheck list, which must be
 * indexed in step with getList(). Taps on the failure and no-network placeholders go through the
 * base class's onClick to the refresh listener.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;

public class RedeemListAdapter extends YTZBaseAdapter<DemandEntity> {

    /**
     * These view fields are reassigned on every onInitView call, so they only ever refer to the
     * row currently being bound.
     */
    private TextView mTv_productName;
    private TextView mTv_productBuyTime;
    private TextView mTv_capital_total;
    private TextView mTv_annualInterestRate;
    private TextView mTv_demandState;
    private LinearLayout mRela_bg;
    private ImageView mIm_ischeck;
    private TextView mTv_rato;

    public RedeemListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_batch_redeem;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View convertView) {
        RelativeLayout rela_noData = get(convertView, R.id.include_noData);
        ImageView im_noData = get(convertView, R.id.im_nodata);
        TextView tv_noData = get(convertView, R.id.tv_noData);
        // For LOADING_NODATA the image and text stay as the layout inflated them, and the click
        // listener is cleared so an empty result cannot start a refresh.
        if (noDataFlag == LOADING_NODATA) {
            rela_noData.setOnClickListener(null);
        } else if (noDataFlag == LOADING_FAILURE) {
            im_noData.setImageResource(R.mipmap.ic_data_failure);
            tv_noData.setText(R.string.msg_failured);
            rela_noData.setOnClickListener(this);
        } else if (noDataFlag == LOADING_NONET) {
            im_noData.setImageResource(R.mipmap.ic_not_net);
            tv_noData.setText(R.string.msg_error);
            rela_noData.setOnClickListener(this);
        }

        // The placeholder spans the full screen width and seven-eighths of its height; on a
        // 1920-pixel-high screen it is 1920 * 7 / 8 = 1680 pixels tall.
        rela_noData.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 8));

    }

    @Override
    public void onInitView(View convertView, int position) {
        mTv_productName = get(convertView, R.id.tv_projectName);
        mTv_productBuyTime = get(convertView, R.id.tv_productBuyTime);
        mTv_capital_total = get(convertView, R.id.tv_capital_total);
        mTv_annualInterestRate = get(convertView, R.id.tv_annualInterestRate);
        mTv_demandState = get(convertView, R.id.tv_demandState);
        mRela_bg = get(convertView, R.id.rela_bg);
        mIm_ischeck = get(convertView, R.id.im_ischeck);
        mTv_rato = get(convertView, R.id.tv_rato);
        // Selection styling runs only when isCheck has entries; otherwise the background, check
        // mark and state label are left untouched.
        if(isCheck.size()>0){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_should_redeem);
            // setCompoundDrawables draws a drawable at its own bounds, so they are set to the
            // icon's minimum size here; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The "isCheck" value is unboxed from Boolean, so every position needs an entry with a
            // non-null value.
            if((Boolean) isCheck.get(position).get("isCheck")){
                mRela_bg.setBackgroundResource(R.drawable.check_red);
                mIm_ischeck.setVisibility(View.VISIBLE);
                mTv_demandState.setCompoundDrawables(null, null, null, null);
                // A selected row gets the red background, the check mark, the "已选择" (selected)
                // label in orange and no icon; an unselected row resets each of these, so a
                // recycled view never keeps the other state.
                mTv_demandState.setText("已选择");
                mTv_demandState.setTextColor(Color.parseColor("#ff772e"));
            }else{
                mRela_bg.setBackgroundResource(R.drawable.check_trainsfer);
                mIm_ischeck.setVisibility(View.GONE);
                mTv_demandState.setText("可选择");
                mTv_demandState.setTextColor(Color.parseColor("#929294"));
                mTv_demandState.setCompoundDrawables(drawable, null, null, null);
            }
        }

        DemandEntity entity = getList().get(position);
        mTv_productName.setText(entity.scfName);
        mTv_productBuyTime.setText(entity.buyDate + "购买");
        // The amount is formatted as a string and suffixed with "元", and the rate gets a "%"
        // suffix; ViewStateHelper then sets the rate hint from the whole entity.
        mTv_capital_total.setText(PriceTextFormatter.formatMoney(entity.nowMoney + "") + "元");
        mTv_annualInterestRate.setText(entity.fultrueRate + "%");
        ViewStateHelper.setRateHint(entity,mTv_rato);
    }

}
