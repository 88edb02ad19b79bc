/*
 * Renders RegulaerEntity rows in one of two modes fixed by the constructor's flag: flag 1 is a
 * numbered payment schedule with amount and paid status, and any other value shows product name,
 * due time and amount. getView reuses or inflates item_earning_plan, then fills the views for the
 * entity at that position.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;

public class EarningAdapter extends YTZFinalBaseAdapter<RegulaerEntity> {

    private TextView times;

    private TextView incomeTime;

    private TextView incomeMoney;

    private TextView incomeState;

    private int flag;

    public EarningAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root the layout params declared on the XML root are ignored.
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.item_earning_plan, null);
        }

        times = get(convertView, R.id.tv_times);

        incomeTime = get(convertView, R.id.tv_backmoney_time);

        incomeMoney = get(convertView, R.id.tv_time_money);

        incomeState = get(convertView, R.id.tv_back_state);

        RegulaerEntity entity = (RegulaerEntity) getItem(position);

        if (flag == 1) {
            // Numbering starts at 1, so position 0 shows 1.
            times.setText((position + 1) + "");
            incomeTime.setText(entity.shouldTime);
            String money = PriceTextFormatter.formatMoney(entity.repayMoney + "");
            incomeMoney.setText(money + "元");
            // Only waitPlanState 1 counts as unpaid; every other value, including 0, shows as
            // paid.
            if (entity.waitPlanState != 1) {
                incomeState.setText("已支付");
                incomeState.setTextColor(Color.parseColor("#45B34B"));
            } else {
                incomeState.setText("未支付");
                incomeState.setTextColor(Color.parseColor("#CCCCCC"));
            }
        } else {
            times.setText(entity.scfName);
            incomeTime.setText(entity.shouldTime);
            // The money view is hidden and the amount goes into the state view instead; because
            // flag never changes, no row needs it shown again.
            incomeMoney.setVisibility(View.GONE);
            String money = PriceTextFormatter.formatMoney(entity.money + "");
            incomeState.setText(money + "元");
        }

        return convertView;
    }

}
