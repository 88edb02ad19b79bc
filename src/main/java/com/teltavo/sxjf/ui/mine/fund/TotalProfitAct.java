/*
 * Shows a breakdown of total earnings. initData registers the checkbox listener, builds the
 * TotalProfitEngin, clears the pie chart's no-data text and requests the totals while showing a
 * loading indicator. When the response has rcode 0, the parsed IncomeEntity drives both the pie
 * chart, whose centre shows the overall income, and six formatted amount rows. The checkbox shows
 * or hides the activity-earnings section, onRight opens ProfitAct, and the Sina row opens
 * ProfitPiggybankAct.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.IncomeEntity;
import com.teltavo.sxjf.net.mine.TotalProfitEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class TotalProfitAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(id = R.id.view_total_profit)
    private PieChart totalProfitView;

    @ViewInject(id = R.id.tv_dq_fund)
    private TextView regulaerEarningsTv;

    @ViewInject(id = R.id.tv_trading_fund)
    private TextView tradingFundTv;

    @ViewInject(id = R.id.tv_activitiese_fund)
    private TextView activitiesFundTv;

    @ViewInject(id = R.id.tv_cash_card)
    private TextView cashCardTv;

    @ViewInject(id = R.id.tv_other_fund)
    private TextView otherFundTv;

    @ViewInject(id = R.id.tv_sina_fund)
    private TextView sinaFundTv;

    @ViewInject(id = R.id.cb_actvities_fund)
    private CheckBox actvitiesFundCb;

    @ViewInject(id = R.id.liner_activities)
    private LinearLayout activitiesLl;

    @ViewInject(id = R.id.rela_sina, click = "toSinaVerifyClick")
    private RelativeLayout sinaRela;

    private TotalProfitEngin totalProfitEngin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.total_profit, true, R.string.profit_detail);
        setContentLayout(R.layout.act_total_profit);
    }

    @Override
    protected void initData() {
        // The listener is attached before data loads. Until the box is toggled, the section keeps
        // the visibility set in the layout.
        actvitiesFundCb.setOnCheckedChangeListener(this);
        initNet();
        // With empty no-data text the chart stays blank until data arrives from the response.
        totalProfitView.setNoDataText("");
        Account account = AccountHelper.loadAccount(TotalProfitAct.this);
        totalProfitEngin.requestTotalProfit(account);
        showCustomLoading();
    }

    private void initNet() {
        totalProfitEngin = new TotalProfitEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);

            }

            @Override
            protected void onHandleComplete(String result) {
                // Loading is hidden before the state check, so it is cleared even when verfyState
                // returns null.
                hideCustomLoading();
                NetEntity entity = verfyState(result, TotalProfitAct.this);
                if (entity != null) {
                    // handleNetResult runs for every verified entity, but the views update only
                    // when rcode is 0. Any other code leaves the chart and the rows unchanged.
                    NetResultHandler.handleNetResult(entity);
                    if(entity.rcode == 0) {
                        IncomeEntity incomeEntity = JSON.parseObject(entity.data, IncomeEntity.class);
                        if (incomeEntity != null) {
                            // The chart is fully reconfigured and its data replaced on each
                            // successful response.
                            initPieChart(incomeEntity);
                            setData(incomeEntity);
                        }
                    }
                }
            }
        };
    }

    private void setData(IncomeEntity incomeEntity) {

        // Each numeric field is turned into a string by concatenating it with "" before it is
        // formatted as yuan. cashMoney and otherMoney appear only in these rows; the pie uses the
        // other four values.
        regulaerEarningsTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.sumInterest + ""));
        tradingFundTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.currentSumInterest + ""));
        activitiesFundTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.redMoney + ""));
        cashCardTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.cashMoney + ""));
        otherFundTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.otherMoney + ""));
        sinaFundTv.setText(PriceTextFormatter.formatMoneyYuan(incomeEntity.sumBonus + ""));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activitiesLl.setVisibility(View.VISIBLE);
        } else {
            activitiesLl.setVisibility(View.GONE);
        }
    }

    //点击新浪平台币
    /**
     * 收益明细：平台收益与存钱罐收益
     */
    public void onRight(View v) {
        startActivity(ProfitAct.class);
    }

    public void toSinaVerifyClick(View v) {
        startActivity(ProfitPiggybankAct.class);
    }

    private void initPieChart(IncomeEntity entity) {

        totalProfitView.setExtraOffsets(0, 5, 0, 5);
        totalProfitView.setHoleRadius(65f);
        totalProfitView.getDescription().setText("");
        totalProfitView.setTransparentCircleRadius(70f);
        totalProfitView.setRotationAngle(90);
        totalProfitView.setRotationEnabled(false);
        totalProfitView.setUsePercentValues(false);
        totalProfitView.setContentDescription("");
        // This later call replaces the 70f set above, so the translucent ring has the same 65
        // radius as the hole.
        totalProfitView.setTransparentCircleRadius(65f);
        // The slices grow in over 1000 ms with an ease-in-out curve.
        totalProfitView.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        totalProfitView.setDrawEntryLabels(true);
        // Entry labels are drawn in a transparent colour, so no slice text is visible. Values are
        // also turned off in getPieViewData, and the legend is disabled below.
        totalProfitView.setEntryLabelColor(Color.TRANSPARENT);
        totalProfitView.setDrawHoleEnabled(true);
        totalProfitView.setDrawCenterText(true);
        totalProfitView.setCenterText(generateCenterSpannableText(entity));
        totalProfitView.setCenterTextSize(16f);
        totalProfitView.setData(getPieViewData(entity));
        totalProfitView.getLegend().setEnabled(false);

    }

    private PieData getPieViewData(IncomeEntity entity) {


        PieDataSet pieDataSet;
        List<PieEntry> pieEntries = new ArrayList<>();
        pieDataSet = new PieDataSet(pieEntries, "");
        List<Integer> colors = new ArrayList<>();
        // With a positive total, the four components become slices in a fixed order, and the
        // colours are matched to the slices by list index. A zero or negative total falls to the
        // else branch.
        if (entity.myTotalIncome > 0) {
            pieEntries.add(new PieEntry(entity.sumInterest, 0));
            pieEntries.add(new PieEntry(entity.redMoney, 1));
            pieEntries.add(new PieEntry(entity.sumBonus, 2));
            pieEntries.add(new PieEntry(entity.currentSumInterest, 3));

            colors.add(Color.parseColor("#98deff"));
            colors.add(Color.parseColor("#f14d4d"));
            colors.add(Color.parseColor("#ffd556"));
            colors.add(Color.parseColor("#0068c8"));
        } else {
            // The single value of 100 fills the whole ring, so an account with no income shows a
            // full grey circle instead of an empty chart.
            pieEntries.add(new PieEntry(100f, 0));
            colors.add(Color.parseColor("#E7E7E8"));
        }

        pieDataSet.setColors(colors);
        // No gaps are drawn between slices, and a selected slice does not shift outward.
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(0);

        PieData data = new PieData(pieDataSet);
        data.setDrawValues(false);

        return data;
    }

    private CharSequence generateCenterSpannableText(IncomeEntity entity) {

        SpannableString centerText = new SpannableString("赚取收益(元)" + "\n" + PriceTextFormatter.formatMoneyPlain(entity.myTotalIncome + ""));
        // The label 赚取收益(元) is exactly seven characters, so the range 0 to 7 styles only the
        // label. The amount after the newline keeps the default size and colour, and changing the
        // label text means changing the 7 in both spans.
        centerText.setSpan(new RelativeSizeSpan(1.1f), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setSpan(new ForegroundColorSpan(Color.parseColor("#929294")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return centerText;
    }

}
