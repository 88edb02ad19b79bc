/*
 * Shows a product's investment form, checks the typed amount and sends the purchase request.
 * onCreate reads the ProductEntity and the "MONEY" limit from the intent, builds both engines in
 * initNet and only then calls getData, because getData uses detailEngin. The detail response fills
 * demandEntity and the views through setDemandData and setButtonState. The amount, checkbox and
 * timer callbacks re-run those rules against the shared demandEntity and isAgree. toTenderClick
 * validates the amount and posts it, and the buy response opens a web page whose result (20002)
 * brings up the success dialog.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.DemandBuyEngin;
import com.teltavo.sxjf.net.product.DemandDetailEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.AuthActivity;
import com.teltavo.sxjf.ui.account.EvaluateAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.RiskAssessDialog;
import com.teltavo.sxjf.widget.dialog.TenderSuccessDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullableScrollView;
import com.tencent.stat.StatService;

import java.text.DecimalFormat;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 需求标
 */
public class NewDemandTenderAct extends YTZBaseActivity implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, AutoClearNoZeroEditText.onInputClick, BaseDialog.OnFinishedListener, TenderSuccessDialog.onDialogCallBack, PullToRefreshLayout.OnRefreshListener {
	/**
	 * Amount field; its callbacks onNotInputClick and onShouldInputClick reach this activity only
	 * after setInputClick(this) in onCreate.
	 */
	@ViewInject(id = R.id.ed_tenderMoney)
	private AutoClearNoZeroEditText ed_tenderMoney;
	@ViewInject(id = R.id.cb_reg_agreement)
	private CheckBox agreementCb;

	@ViewInject(id = R.id.tv_antipateMoney)
	private TextView antipateMoneyTv;
	/**
	 * The click attribute names, as a string, the method of this class that handles taps, so
	 * renaming checkAgreement also means updating this annotation.
	 */
	@ViewInject(click = "checkAgreement", id = R.id.tv_serviceAgreement)
	private TextView serviceAgreement;
	/**
	 * This view and tv_serviceAgreement2 both route to checkAgreement1 and open the same page.
	 */
	@ViewInject(click = "checkAgreement1", id = R.id.tv_serviceAgreement1)
	private TextView tv_serviceAgreement1;
	@ViewInject(click = "checkAgreement1", id = R.id.tv_serviceAgreement2)
	private TextView tv_serviceAgreement2;
	@ViewInject(click = "totalBuyOutClick", id = R.id.tv_total_buyout)
	private TextView totalBuyOutTv;
	@ViewInject(click = "rechargeClick", id = R.id.tv_refund)
	private TextView refundTv;
	@ViewInject(click = "toTenderClick", id = R.id.tv_tenderCommit)
	private TextView authCommitTv;

	@ViewInject(id = R.id.tv_demand_product_name)
	// 产品名称
	private TextView tv_demand_product_name;
	@ViewInject(id = R.id.tv_demand_product_rato)
	// 基础利率（予估综合收益率）
	private TextView tv_demand_product_rato;
	@ViewInject(id = R.id.tv_demand_product_reward)
	// 额外收益
	private TextView tv_demand_product_reward;
	@ViewInject(id = R.id.tv_demand_productRemoney)
	// 项目剩余金额
	private TextView tv_demand_productRemoney;

	@ViewInject(id = R.id.tv_refundMoneyContent)
	// 可用余额
	private TextView tv_refundMoneyContent;
	@ViewInject(id = R.id.sc_demand)
	private PullableScrollView sc_demand;
	/**
	 * Product passed in by the intent; its standardId keys every detail request, and productType,
	 * lockDays and scfName drive the lock row and the newcomer limit.
	 */
	private ProductEntity entity;
	private DemandDetailEngin detailEngin;
	private DemandBuyEngin demandBuyEngin;
	/**
	 * Latest detail from the server; it stays null until the first successful response, which is
	 * why the click and input handlers check it first.
	 */
	private DemandEntity demandEntity;
	/**
	 * Mirrors the agreement checkbox and starts true; setButtonState disables the button whenever
	 * it is false.
	 */
	private boolean isAgree = true;
	@ViewInject(id = R.id.rl_suodingqi)
	private RelativeLayout rl_suodingqi;
	@ViewInject(id = R.id.tv_suodingqi)
	private TextView tv_suodingqi;
	@ViewInject(id = R.id.tv_xiangmuqixian)
	private TextView tv_xiangmuqixian;
	@ViewInject(id = R.id.refreshlayout_demand)
	private PullToRefreshLayout refreshlayout_demand;
	/**
	 * At most one countdown is kept: setProductTimer replaces it and onDestroy cancels it.
	 */
	private CodeCountDownTimer productTimer;
	private RiskAssessDialog dialog;
	private TenderSuccessDialog tenderSuccessDialog;
	// 限制新手标的钱数
	private int newLimitMoeny;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("确认投标", false, R.string.empty);
		setContentLayout(R.layout.act_demand_tender);

		refreshlayout_demand.setOnRefreshListener(this);
		sc_demand.setPullUpEnable(false);
		entity = (ProductEntity) getIntent().getExtras().getSerializable("ProductEntity");
		newLimitMoeny = getIntent().getExtras().getInt("MONEY");

		ed_tenderMoney.setInputClick(this);
		agreementCb.setOnCheckedChangeListener(this);

		// Must precede getData, which calls detailEngin.requestDemandDetail.
		initNet();
		getData(entity);
	}


	@Override
	protected void initData() {
	}

	private void initNet() {
		detailEngin = new DemandDetailEngin() {

			@Override
			protected void onNetError() {
				// Ends the pull gesture with a failure state; every detail response path also
				// hides the loading shown by getData.
				refreshlayout_demand.refreshFinish(false);
				hideCustomLoading();
				showToast(R.string.net_erro);
			}

			@Override
			protected void onHandleComplete(String result) {
				refreshlayout_demand.refreshFinish(true);
				hideCustomLoading();
				NetEntity data = verfyState(result, NewDemandTenderAct.this);
				if (data == null) {
					// A null result swaps the whole form for the empty-data layout.
					setContentLayout(R.layout.include_nulldata);
				} else {
					NetResultHandler.handleNetResult(data);
					// Any rcode other than 1 is parsed as DemandEntity and rendered; rcode 1 only
					// shows resultMsg.
					if (data.rcode != 1) {
						demandEntity = JSON.parseObject(data.data, DemandEntity.class);
						setDemandData(demandEntity);
					} else {
						showToast(data.resultMsg);
					}

				}
			}
		};

		demandBuyEngin = new DemandBuyEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity data = verfyState(result, NewDemandTenderAct.this);
				if (data == null) {
					showToast("投标失败");
				} else {
					if (data.rcode != 1) {
						// The buy payload is a nested NetEntity whose result_data is handed to
						// WebViewActivity as htmlData with isHtml false; returning from it under
						// 20002 shows the success dialog.
						NetEntity enit = JSON.parseObject(data.data, NetEntity.class);
						if (enit != null && enit.result_data != null) {
							getExtras().putBoolean("isHtml", false);
							getExtras().putString("titleName", "购买");
							getExtras().putString("htmlData", enit.result_data);
							startActivityForResult(WebViewActivity.class, 20002);

						} else {
							showToast(R.string.error_data_not_exists);
						}

					} else {
						// Reloads the detail so the balance and the remaining amount match the
						// server before the message appears.
						getData(entity);
						showToast(data.resultMsg);
					}

				}
			}
		};
	}

	/**
	 * Skips null data and a finishing activity, so a response that arrives after the user leaves
	 * touches no views.
	 */
	private void setDemandData(DemandEntity demandEntity) {
		if (demandEntity == null || isFinishing())
			return;
		// Enabled first, so setButtonState, run last, has the final say.
		authCommitTv.setEnabled(true);

		tv_demand_product_name.setText(demandEntity.standardTypeName + demandEntity.scfName);
		tv_demand_product_rato.setText(demandEntity.annualInterestRate + "% ");
		tv_demand_product_reward.setText(demandEntity.rewardInterestRate + "%");
		tv_demand_productRemoney.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(demandEntity.projectRemain)));

		// The hint reads "请输入 <start amount> 的整数倍", with a 15dp size span over the whole text.
		SpannableString string = new SpannableString("请输入" + PriceTextFormatter.formatMoneyYuan(demandEntity.startInvestmentMonry + "") + "的整数倍");
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
		string.setSpan(absoluteSizeSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ed_tenderMoney.setHint(string);
		tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan(demandEntity.availableMoney + ""));

		// The value is treated as seconds: setProductTimer multiplies it by 1000 and ticks once a
		// second, so 90 gives a 90000 ms countdown.
		if (demandEntity.publishTime > 0) {
			setProductTimer(demandEntity.publishTime, true);
		}
		// Only productType 7 shows the lock row; lockDays 0 shows the non-fixed label, and 30
		// would show "30天".
		if (this.entity.productType == 7) {
			rl_suodingqi.setVisibility(View.VISIBLE);
			if (this.entity.lockDays == 0) {
				tv_xiangmuqixian.setText("项目期限");
				tv_suodingqi.setText("非固定期限");
			} else {
				tv_xiangmuqixian.setText("锁定期");
				tv_suodingqi.setText(this.entity.lockDays + "天");
			}
		} else {
			rl_suodingqi.setVisibility(View.GONE);
		}
		setButtonState(demandEntity);
	}

	/**
	 * The rules apply in this order: agreement, missing data, logEnabled, publish time, queue
	 * state, balance. When publishTime is above 0, the text and enabled state are left as the
	 * timer sets them.
	 */
	private void setButtonState(DemandEntity entity) {
		// Blank input counts as "0" so parseDouble gets a number.
		String investMoney = TextUtils.isEmpty(ed_tenderMoney.getText().toString()) ? "0" : ed_tenderMoney.getText().toString();
		Double notInputMoney = Double.parseDouble(investMoney);
		if (!isAgree) {
			authCommitTv.setEnabled(false);
		} else {
			if (entity == null) {
				authCommitTv.setEnabled(false);
				authCommitTv.setText("确认投标");
			} else {
				if (!YTZApplication.logEnabled) {
					authCommitTv.setText("去实名认证");
					authCommitTv.setEnabled(true);
				} else if (entity.publishTime <= 0) {
					if (entity.state == 1 && entity.projectRemain == 0) {
						authCommitTv.setText("付款排队中");
						authCommitTv.setEnabled(false);
					} else {
						authCommitTv.setEnabled(true);
						// Example: input 1500 with availableMoney 1000 shows the top-up message
						// for the 500 gap and turns the balance text red with "(余额不足)".
						if (notInputMoney > entity.availableMoney) {
							authCommitTv.setText("余额不足,还需充值" + PriceTextFormatter.formatMoneyYen(notInputMoney - demandEntity.availableMoney + ""));
							tv_refundMoneyContent.setTextColor(Color.parseColor("#f14d4d"));
							tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan(entity.availableMoney + "") + "(余额不足)");
						} else {
							authCommitTv.setText("确认投标");
							tv_refundMoneyContent.setTextColor(Color.parseColor("#969999"));
							tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan(demandEntity.availableMoney + ""));
						}
					}
				}
			}
		}
	}

	/**
	 * Cancels any running timer first so two countdowns never post to mHandler at once.
	 */
	private void setProductTimer(long publishTime, boolean showDay) {
		if (productTimer != null) {
			productTimer.cancel();
			productTimer = null;
		}
		productTimer = new CodeCountDownTimer(publishTime * 1000, 1000, showDay, mHandler);
		productTimer.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 1103：倒计时中，1104：倒计时结束
			if (msg.what == 1103) {
				// msg.obj carries the remaining-time text; it is parsed back into
				// entity.publishTime with or without days, depending on whether it contains "天".
				authCommitTv.setText(msg.obj.toString() + "后发布");
				authCommitTv.setBackgroundResource(R.drawable.shape_seckill);
				authCommitTv.setEnabled(false);
				if (msg.obj.toString().contains("天")) {
					entity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
				} else {
					entity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
				}
				authCommitTv.setTextColor(Color.parseColor("#2196F3"));

			} else if (msg.what == 1104) {
				// Countdown over: restores the normal style and enables the button with the
				// bid-now text.
				authCommitTv.setTextColor(Color.WHITE);
				authCommitTv.setEnabled(true);
				authCommitTv.setText(R.string.bidnow);
				authCommitTv.setBackgroundResource(R.drawable.btn_button);
			}
		}
	};

	/**
	 * @category 全投点击
	 * @param v
	 */
	public void totalBuyOutClick(View v) {
		if (demandEntity != null) {

			// A result of 0 leaves the field untouched; otherwise the field is filled with the
			// maximum amount, which triggers the input callbacks.
			int num = MoneyUtil.maxPurchaseAmount(demandEntity);
			if (num != 0)
				ed_tenderMoney.setText(num + "");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking always disables the button; checking re-runs setButtonState, so the balance,
		// queue and login rules apply again.
		this.isAgree = isChecked;
		if (isChecked) {
			authCommitTv.setEnabled(true);
			setButtonState(demandEntity);
		} else {
			authCommitTv.setEnabled(false);
		}
	}

	@Override
	public void onNotInputClick() {
		// Cleared input resets the expected income to "0.00" and the balance text to the neutral
		// grey.
		antipateMoneyTv.setText("0.00");
		tv_refundMoneyContent.setTextColor(Color.parseColor("#969999"));
		if (demandEntity != null) {
			tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan(demandEntity.availableMoney + ""));
			setButtonState(demandEntity);
		}

	}

	@Override
	public void onShouldInputClick(String s) {
		// The expected income comes from annualInterestRate and the typed amount via
		// InterestCalculator; it is skipped until the detail has loaded.
		double inputMoney = Double.parseDouble(s.toString());
		if (demandEntity != null) {
			antipateMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(InterestCalculator.formatInterest(demandEntity.annualInterestRate, inputMoney)));
			setButtonState(demandEntity);
		}
	}

	/**
	 * @category 充值点击
	 * @param v
	 */
	public void rechargeClick(View v) {
		// When logEnabled is false, a name-auth dialog opens instead of the recharge screen.
		if (!YTZApplication.logEnabled) {
			NameAuthDialog dialog = new NameAuthDialog(this);
			dialog.show();
		} else {
			// Passes an empty recharge_money, unlike toTenderClick, which passes the shortfall;
			// returning under 20001 reloads the detail.
			getExtras().putString("recharge_money", "");
			startActivityForResult(RechargeActivity.class, 20001);
		}
	}

	/**
	 * @category 投标按钮点击
	 * @param v
	 */
	public void toTenderClick(View v) {
		// The checks run in order and the first failure wins: login, balance, newcomer cap, 200000
		// cap, remaining amount, start amount and multiple, risk assessment.
		String investMoney = TextUtils.isEmpty(ed_tenderMoney.getText().toString()) ? "0" : ed_tenderMoney.getText().toString();
		double notInputMoney = Double.parseDouble(investMoney);
		if (!YTZApplication.logEnabled) {

			startActivityForResult(AuthActivity.class, 1010);
		} else if (demandEntity != null) {
			// A shortfall goes straight to recharge with the gap: input 1500 against 1000.25
			// passes "499.75".
			if (notInputMoney > demandEntity.availableMoney) {
				DecimalFormat df = new DecimalFormat("#.00");
				getExtras().putString("recharge_money", df.format(notInputMoney - demandEntity.availableMoney) + "");
				startActivityForResult(RechargeActivity.class, 20001);
			} else if (entity.scfName.contains("新手") && notInputMoney > newLimitMoeny) {
				showToast("投资金额不能超过" + newLimitMoeny + "元");
			} else if (notInputMoney > 200000.0F - demandEntity.sumBidMoney) {
				showToast("活期最高限额不能超过20W");
			} else if (notInputMoney > demandEntity.projectRemain) {
				showToast("投资金额不能大于剩余金额");
			} else if (notInputMoney < demandEntity.startInvestmentMonry || !buyMoney(notInputMoney, demandEntity)) {
				showToast("投资金额必须为" + PriceTextFormatter.formatMoneyYuan(demandEntity.startInvestmentMonry + "") + "的整数倍");
			} else {
				// The risk dialog appears only when riskAssessment is empty and
				// isCrashReportEnabled is true; its finish callback onFinish opens EvaluateAct,
				// which reloads the detail under 3301.
				if (TextUtils.isEmpty(demandEntity.riskAssessment) && YTZApplication.isCrashReportEnabled) {
					// 输入风险评测
					dialog = new RiskAssessDialog(NewDemandTenderAct.this, this);
					dialog.show();
				} else {
					Properties properties = new Properties();
					properties.setProperty("tz.xqb.xq.tb.qrtb", "");
					StatService.trackCustomKVEvent(NewDemandTenderAct.this, "tz.xqb.xq.tb.qrtb", properties);
					// The amount is truncated to int before sending, so any fraction is dropped.
					demandEntity.money = (int) notInputMoney;
					demandBuyEngin.requestDemandBuy(AccountHelper.loadAccount(this), demandEntity);
					showCustomLoading();
				}
			}
		}
	}

	/**
	 * Floating-point remainder: a startInvestmentMonry of 0 yields NaN, so the check returns
	 * false.
	 */
	private boolean buyMoney(double source, DemandEntity entity) {
		if (source % entity.startInvestmentMonry == 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code except 20002 just reloads the detail; resultCode and data are not
		// consulted.
		if (requestCode == 1010) {
			getData(entity);
		} else if (requestCode == 20001) {
			getData(entity);
		} else if (requestCode == 20002) {
			// 投资成功
			tenderSuccessDialog = new TenderSuccessDialog(NewDemandTenderAct.this, 2);
			tenderSuccessDialog.show();
			tenderSuccessDialog.setOnDialogCallBack(this);
		} else if (requestCode == 4010) {
			getData(entity);
		} else if (requestCode == 3301) {
			getData(entity);
		}

	}

	private void getData(ProductEntity entity) {
		// Loads the detail for the product's standardId; both engine callbacks hide the loading
		// shown here.
		detailEngin.requestDemandDetail(AccountHelper.loadAccount(NewDemandTenderAct.this), entity.standardId);
		showCustomLoading();
	}

	@Override
	public void toProductManager() {
		// Returning from the manager screen under 4010 reloads the detail.
		startActivityForResult(DemandManagerAct.class, 4010);
	}

	@Override
	public void dialogDismiss() {
		// Finishes with result code 4 and no data intent.
		setResult(4, null);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending delayed refresh so getData cannot run after destroy.
		refrshHandler.removeCallbacksAndMessages(null);
		if (productTimer != null) {
			productTimer.cancel();
			productTimer = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onFinish(String message) {
		startActivityForResult(EvaluateAct.class, 3301);
	}

	/**
	 * The SwipeRefreshLayout variant does nothing; pull-to-refresh goes through the
	 * PullToRefreshLayout overload below.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Waits 2 seconds, then refrshHandler calls getData; the detail callbacks call
		// refreshFinish to end the gesture.
		refrshHandler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	@SuppressLint("HandlerLeak")
	private Handler refrshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Ignores msg.what; any message triggers a reload.
			getData(entity);
		}
	};

	public void checkAgreement(View v) {
		// Title and page address are passed through the shared extras to BannerWebViewAct.
		getExtras().putString("titleName", "星钱包投资服服务协议");
		getExtras().putString("htmlData", "https://www.lendingapp.example/html5/agrement/agrement_star.htm");
		startActivity(BannerWebViewAct.class);
	}
	public void checkAgreement1(View v) {
		getExtras().putString("titleName", "网络借贷风险和禁止性行为提示书");
		getExtras().putString("htmlData", "https://www.lendingapp.example/html5/agrement/agrement_tsh.jsp");
		startActivity(BannerWebViewAct.class);
	}
}
