/*
 * Displays the user's asset breakdown: a ring chart with the total in its center, a set of
 * formatted amounts, and two expandable groups for trading and frozen funds that checkboxes
 * toggle. initData creates the network engine and wires the toggles. onResume reloads the figures
 * each time the screen comes to the front, so coming back from the recharge or deposit screens
 * shows fresh values. Only a response with rcode 0 is parsed into a FundEntity, which feeds both
 * setData and initPieChart. The recharge and deposit buttons open their screens only when
 * YTZApplication.logEnabled is true; otherwise a NameAuthDialog is shown.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.FundEntity;
import com.teltavo.sxjf.net.mine.FundStatisticEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.DepositfundAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;

import java.util.ArrayList;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @desc 资金统计
 */
public class FundStatisticAct extends YTZBaseActivity {
	@ViewInject(id = R.id.should_money)
	private TextView shouldMoneyTv;
	@ViewInject(id = R.id.tv_trading_fund)
	private TextView tradingFundTv;
	@ViewInject(id = R.id.tv_fund_corpus)
	private TextView fundCorpusTv;
	@ViewInject(id = R.id.tv_fund_interest)
	private TextView fundInterestTv;
	@ViewInject(id = R.id.tv_fund_creditoring)
	private TextView fundCreditoringTv;
	@ViewInject(id = R.id.tv_fund_demand)
	private TextView fundDemandTv;
	@ViewInject(id = R.id.tv_freeze_fund)
	private TextView freezeFundTv;
	@ViewInject(id = R.id.tv_freeze_sulpy_fund)
	private TextView freezeSulpyFundTv;
	@ViewInject(id = R.id.tv_freeze_eplan_fund)
	private TextView freezeEplanFundTv;
	@ViewInject(id = R.id.tv_redeeming_fund)
	private TextView redeemingFundTv;
	@ViewInject(id = R.id.fundChart)
	private PieChart fundChart;
	@ViewInject(id = R.id.cb_trading_fund)
	private CheckBox tradingFundCb;
	@ViewInject(id = R.id.cb_freeze_fund)
	private CheckBox freezeFundCb;
	@ViewInject(id = R.id.liner_trading)
	private LinearLayout tradingLl;
	@ViewInject(id = R.id.liner_freeze)
	private LinearLayout freezeLl;

	@ViewInject(id = R.id.tv_recharge, click = "rechargeClick")
	private TextView reChargeTv;
	@ViewInject(id = R.id.tv_deposit, click = "depositClick")
	private TextView depositTv;

	/**
	 * Created in initNet. onResume uses it, so initData must have run before the first onResume.
	 */
	private FundStatisticEngin fundStatisticEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.assetStatistic, false, R.string.empty);

		setContentLayout(R.layout.activity_funds_statistic);
	}

	@Override
	protected void initData() {
		initNet();
		// An empty no-data text keeps the chart blank until the first response sets its data.
		fundChart.setNoDataText("");



		// Each checkbox shows or collapses its detail group. GONE also releases the group's space
		// in the layout.
		tradingFundCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tradingLl.setVisibility(View.VISIBLE);
				}else{
					tradingLl.setVisibility(View.GONE);
				}
			}
		});
		freezeFundCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					freezeLl.setVisibility(View.VISIBLE);
				}else{
					freezeLl.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		// Loading runs on every resume rather than once, so the amounts refresh after the user
		// returns from any other screen.
		Account account = AccountHelper.loadAccount(this);
		showCustomLoading();
		fundStatisticEngin.loadCapitalForm(account);
		super.onResume();
	}

	private void initNet() {
		fundStatisticEngin = new FundStatisticEngin() {
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();

				NetEntity netEntity = verfyState(json, FundStatisticAct.this);
				if (netEntity != null) {
					// The shared handler sees every non-null result before the rcode check. Only
					// rcode 0 goes on to parse data.
					NetResultHandler.handleNetResult(netEntity);

					if(netEntity.rcode==0) {
						FundEntity entity = JSON.parseObject(netEntity.data, FundEntity.class);

						// A null parse leaves the previous text and chart untouched.
						if (entity != null) {
							setData(entity);
							initPieChart(entity);
						}
					}
				}
			}
		};
	}

	private void setData(FundEntity entity) {
		// Every amount is turned into a string and formatted in yuan. The order follows the
		// layout: balance, then trading funds with their breakdown, then frozen funds with theirs.
		shouldMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(entity.balance+""));

		tradingFundTv.setText(PriceTextFormatter.formatMoneyYuan(entity.sumFixed+""));
		fundCorpusTv.setText(PriceTextFormatter.formatMoneyYuan(entity.fixedMoney+""));
		fundInterestTv.setText(PriceTextFormatter.formatMoneyYuan(entity.fixedWaitInterest+""));
		fundCreditoringTv.setText(PriceTextFormatter.formatMoneyYuan(entity.fixedChangeMoney+""));
		fundDemandTv.setText(PriceTextFormatter.formatMoneyYuan(entity.sumCurrent+""));

		freezeFundTv.setText(PriceTextFormatter.formatMoneyYuan(entity.freesedSumMoney+""));
		freezeSulpyFundTv.setText(PriceTextFormatter.formatMoneyYuan(entity.freezedGongMoney+""));
		freezeEplanFundTv.setText(PriceTextFormatter.formatMoneyYuan(entity.freezedYiMoney+""));
		redeemingFundTv.setText(PriceTextFormatter.formatMoneyYuan(entity.freezedSellCurrentMoney+""));
	}

	private void initPieChart(FundEntity entity) {
		fundChart.setExtraOffsets(0, 5, 0, 5);          // 偏移量
		fundChart.setHoleRadius(65);
		fundChart.getDescription().setText("");
		fundChart.setTransparentCircleRadius(70);
		fundChart.setRotationAngle(90); // 第一扇形的开始位置
		fundChart.setRotationEnabled(false); // 禁止旋转
		fundChart.setUsePercentValues(false);
		fundChart.setContentDescription("");
		// This second call replaces the 70 set above, so the transparent circle ends at 65, the
		// same as the hole radius.
		fundChart.setTransparentCircleRadius(65);
		Easing.EasingOption easingOption = Easing.EasingOption.EaseInOutQuad;
		// The Y animation brings the slices in over 1000 ms with ease-in-out quad easing.
		fundChart.animateY(1000, easingOption);
		fundChart.setDrawEntryLabels(true); // label
		// Entry labels stay enabled but are drawn transparent. With values hidden and the legend
		// off, the ring shows proportions only.
		fundChart.setEntryLabelColor(Color.TRANSPARENT); // label color
		fundChart.setDrawHoleEnabled(true);
		fundChart.setDrawCenterText(true); // 文字在中心
		fundChart.setCenterText(generateCenterSpannableText(entity));
		fundChart.setCenterTextSize(16f);        // 主题文字大小
		// Data is set after all styling. The center text is built from myTotalMoney.
		fundChart.setData(getPieViewData(entity));
		Legend legend = fundChart.getLegend();
		legend.setEnabled(false);
	}

	private PieData getPieViewData(FundEntity entity) {
		ArrayList<PieEntry> entries1 = new ArrayList<>();
		PieDataSet dataSet = new PieDataSet(entries1, "");
		ArrayList<Integer> colors = new ArrayList<>();
		// Four slices are drawn only when the total is positive, and entries pair with colors by
		// index. Example: sumFixed 600, frozen 100, balance 300 and current 0 give slices of 60%,
		// 10%, 30% and an empty fourth.
		if(entity.myTotalMoney>0){
			entries1.add(new PieEntry(entity.sumFixed, 0));
			entries1.add(new PieEntry(entity.freesedSumMoney, 1));
			entries1.add(new PieEntry(entity.balance, 2));
			entries1.add(new PieEntry(entity.sumCurrent, 3));
			colors.add(Color.parseColor("#0068c8"));
			colors.add(Color.parseColor("#ffd556"));
			colors.add(Color.parseColor("#98deff"));
			colors.add(Color.parseColor("#f14d4d"));
		}else{
			// With no assets, a single full grey slice keeps the ring visible instead of leaving
			// the chart empty.
			entries1.add(new PieEntry(100, 0));
			colors.add(Color.parseColor("#E7E7E8"));
		}

		dataSet.setColors(colors);
		dataSet.setSliceSpace(0f);
		// Zero slice space and zero selection shift keep the ring seamless and stop a tapped slice
		// from sliding outward.
		dataSet.setSelectionShift(0);
		PieData pieData = new PieData(dataSet);
		pieData.setDrawValues(false);
		return pieData;
	}

	private CharSequence generateCenterSpannableText(FundEntity entity) {
		// The center text has two lines: the fixed heading, then myTotalMoney formatted plain.
		String text = "资产总额(元)" + "\n" + PriceTextFormatter.formatMoneyPlain(entity.myTotalMoney+"");
		SpannableString spannableString = new SpannableString(text);
		// The first seven characters, in the heading line, are tinted and enlarged. The amount after
		// the newline keeps the default center-text style.
		int lenth = 7;
		spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929294")), 0, lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public void rechargeClick(View view){
		// While logEnabled is false, the dialog is shown and the method returns without
		// navigating.
		if(YTZApplication.logEnabled == false){
			new NameAuthDialog(this).show();
			return;
		}
		startActivity(RechargeActivity.class);
	}

	public void depositClick(View view){
		// Uses the same gate as rechargeClick before opening the deposit screen.
		if(YTZApplication.logEnabled == false){
			new NameAuthDialog(this).show();
			return;
		}
		startActivity(DepositfundAct.class);
	}
}
