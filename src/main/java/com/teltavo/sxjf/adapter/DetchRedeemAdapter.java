/*
 * Renders each DemandEntity as a batch-redeem row with its name, current amount after a yuan sign,
 * rate and rate hint. getView reuses the recycled view when there is one and otherwise inflates
 * item_betchredeem, then looks the views up again on every call before filling them.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ViewStateHelper;

public class DetchRedeemAdapter extends YTZFinalBaseAdapter<DemandEntity> {


    private TextView projectTimes;

    private TextView batchRedeemMoney;

    private TextView localAnnualTv;

    private TextView annualIncreaseTv;

    public DetchRedeemAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            // Passing parent with attach false gives the row the parent's layout params without
            // adding it, since the list adds it itself.
            view = inflater.inflate(R.layout.item_betchredeem,
                    parent, false);
        }
        projectTimes = get(view, R.id.tv_projectTimes);

        batchRedeemMoney = get(view, R.id.tv_redeemMoney);

        localAnnualTv = get(view, R.id.tv_local_annual);

        annualIncreaseTv = get(view, R.id.tv_annual_increase);

        DemandEntity entity = getList().get(position);

        projectTimes.setText(entity.scfName);
        String newMoney = PriceTextFormatter.formatMoney("" + entity.nowMoney);

        batchRedeemMoney.setText("￥" + newMoney);

        localAnnualTv.setText(entity.fultrueRate + "%");

        ViewStateHelper.setRateHint(entity, annualIncreaseTv);

        return view;
    }

}
