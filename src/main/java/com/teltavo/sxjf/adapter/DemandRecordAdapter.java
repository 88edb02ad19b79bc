/*
 * Binds demand-product holding records to list rows and fills a shared empty-state placeholder.
 * The base adapter inflates item_demandrecord for each row and calls onInitView, which looks up
 * the row's views, stores them in the adapter's fields, and fills them from the DemandEntity at
 * that position. A tap on the row's state view reports the row position to the ItemSelectListener
 * given through setItemClickListener.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.listener.ItemSelectListener;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;

public class DemandRecordAdapter extends YTZBaseAdapter<DemandEntity> {

    private TextView mTv_productName;

    private TextView mTv_productBuyTime;

    private TextView mTv_capital_total;

    private TextView mTv_annualInterestRate;

    private TextView localAnnualTitleTv;

    private TextView holdMoneyTitleTv;

    private TextView demandStateTv;

    /**
     * Read when the state view is tapped, not when the row is bound, so a listener set later still
     * works for rows already on screen; null makes taps do nothing.
     */
    private ItemSelectListener itemClickListener;

    private LinearLayout ll_lock;

    private TextView tv_lock;

    private TextView mTv_rato;

    public DemandRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_demandrecord;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View view) {
        RelativeLayout layout = get(view, R.id.include_noData);
        ImageView imageView = get(view, R.id.im_nodata);
        TextView textView = get(view, R.id.tv_noData);
        // noDataFlag 1, 3 and 2 show the no-data, load-failed and no-network messages; each hides
        // the image and removes any click handler, and other values leave the content as inflated.
        if (noDataFlag == 1) {
            layout.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
            textView.setText("暂无数据!");
        } else if (noDataFlag == 3) {
            layout.setOnClickListener(null);
            textView.setText("数据加载失败!");
            imageView.setVisibility(View.GONE);
        } else if (noDataFlag == 2) {
            imageView.setVisibility(View.GONE);
            layout.setOnClickListener(null);
            textView.setText("暂无网络连接!");
        }
        // Width fills the screen and height is an eighth of it by integer division, so a
        // 1920-pixel-tall screen gives 240 pixels.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context), ScreenUtils
                .getScreenHeight(context) / 8));
    }


    /**
     * The view fields are overwritten on every bind and afterwards refer only to the last bound
     * row; position is final because the click handler captures it.
     */
    @Override
    public void onInitView(View v, final int position) {

        demandStateTv = get(v, R.id.tv_demandState);

        mTv_productName = get(v, R.id.tv_projectName);

        mTv_productBuyTime = get(v, R.id.tv_productBuyTime);

        mTv_capital_total = get(v, R.id.tv_capital_total);

        mTv_annualInterestRate = get(v, R.id.tv_annualInterestRate);

        holdMoneyTitleTv = get(v, R.id.tv_holdMoneyTitle);

        localAnnualTitleTv = get(v, R.id.tv_localAnnualTitle);

        ll_lock = get(v, R.id.ll_lock);

        tv_lock = get(v, R.id.tv_lock);

        mTv_rato = get(v, R.id.tv_rato);

        DemandEntity entity = getItem(position);

        mTv_productName.setText(entity.standardTypeName + " " + entity.scfName);

        mTv_annualInterestRate.setText(entity.fultrueRate + "%");

        ViewStateHelper.setRedeemButton(entity, demandStateTv);

        // myState 0 is the held case, with buy date, current amount, rate hint and lock days; any
        // other value is the redeemed case, which hides the rate hint and lock block.
        if (entity.myState == 0) {
            holdMoneyTitleTv.setText(R.string.hold_money1);
            localAnnualTitleTv.setText(R.string.local_annual);
            mTv_productBuyTime.setText(entity.buyDate + "购买");
            String moneyTv = PriceTextFormatter.formatMoney("" + entity.nowMoney);
            mTv_capital_total.setText(moneyTv + "元");

            ViewStateHelper.setRateHint(entity, mTv_rato);

            tv_lock.setText(entity.baseLockDays + "天");
            // Shown here and hidden in the other branch, so a recycled row never keeps the
            // previous item's visibility.
            ll_lock.setVisibility(View.VISIBLE);
        } else {
            mTv_productBuyTime.setText(entity.sellDate + "赎回");
            String moneyTv2 = PriceTextFormatter.formatMoney("" + entity.sellMoney);
            mTv_capital_total.setText(moneyTv2 + "元");
            mTv_rato.setVisibility(View.GONE);
            holdMoneyTitleTv.setText("赎回金额");
            localAnnualTitleTv.setText("历史年化利率");
            ll_lock.setVisibility(View.GONE);
        }

        // Runs after both branches, so names containing the newcomer marker hide the rate hint
        // even when held; scfName must not be null here.
        if (entity.scfName.contains("新手")) {
            mTv_rato.setVisibility(View.GONE);
        }

        demandStateTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelectClick(position);
                }
            }
        });
    }

    public void setItemClickListener(ItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
