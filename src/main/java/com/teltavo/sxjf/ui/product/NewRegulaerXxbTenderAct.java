/*
 * Runs the tender screen for one fixed-term product. It loads the product detail and the user's
 * usable coupons through three network engines built in initNet, fills the views, checks the typed
 * amount and submits the tender. The product passed in the intent is kept in entity, and the
 * server's detail replaces it in productEntity once it arrives; several handlers do nothing until
 * then. Typed amounts go through onShouldInputClick and onNotInputClick to update the expected
 * income and to let setButton relabel the submit button. Child screens (auth, recharge, coupon
 * picker, result page, evaluation, product manager) return through onActivityResult, which mostly
 * reloads the detail.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.mine.TenderCouponEngin;
import com.teltavo.sxjf.net.product.RegulaerDetailEngin;
import com.teltavo.sxjf.net.product.RegulaerTenderEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.AuthActivity;
import com.teltavo.sxjf.ui.account.EvaluateAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.dq.RegularManagerAct;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.RiskAssessDialog;
import com.teltavo.sxjf.widget.dialog.TenderSuccessDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullableScrollView;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Acts as its own listener for the agreement checkbox, the amount field, the risk dialog, the
 * success dialog and pull-to-refresh, so those callbacks share the fields below.
 */
public class NewRegulaerXxbTenderAct extends YTZBaseActivity implements
		CompoundButton.OnCheckedChangeListener, AutoClearNoZeroEditText.onInputClick, BaseDialog.OnFinishedListener,
		TenderSuccessDialog.onDialogCallBack, PullToRefreshLayout.OnRefreshListener {

	@ViewInject(id = R.id.sc_regulaer)
	private PullableScrollView sc_regulaer;

	@ViewInject(id = R.id.tv_regulaer_product_name)
	private TextView tv_regulaer_product_name;

	@ViewInject(id = R.id.refreshlayout_regulaer)
	private PullToRefreshLayout refreshlayout_regulaer;

	@ViewInject(id = R.id.tv_regulaer_product_rato)
	private TextView tv_regulaer_product_rato;

	@ViewInject(id = R.id.cb_reg_agreement)
	private CheckBox agreementCb;

	@ViewInject(id = R.id.tv_regulaer_productRemoney)
	private TextView tv_regulaer_productRemoney;

	@ViewInject(id = R.id.tv_regulaer_product_limit)
	private TextView tv_regulaer_product_limit;

	@ViewInject(id = R.id.tv_regulaer_product_repaymentWay)
	private TextView tv_regulaer_product_repaymentWay;

	@ViewInject(id = R.id.tv_regulaer_redbag)
	private TextView tv_regulaer_redbag;

	@ViewInject(id = R.id.tv_antipateMoney)
	private TextView antipateMoneyTv;

	@ViewInject(id = R.id.ed_tenderMoney)
	private AutoClearNoZeroEditText ed_tenderMoney;

	@ViewInject(click = "toTenderClick", id = R.id.tv_tenderCommit)
	private TextView authCommitTv;

	@ViewInject(click = "totalBuyOutClick", id = R.id.tv_total_buyout)
	private TextView totalBuyOutTv;

	@ViewInject(id = R.id.tv_refundMoneyContent)
	private TextView tv_refundMoneyContent;

	@ViewInject(click = "rechargeClick", id = R.id.tv_refund)
	private TextView refundTv;

	/**
	 * Detail returned by the server; null until the first successful detail response, and replaced
	 * on each reload.
	 */
	private ProductEntity productEntity;

	@ViewInject(click = "checkAgreement1", id = R.id.tv_serviceAgreement1)
	private TextView tv_serviceAgreement1;

	@ViewInject(click = "checkAgreement1", id = R.id.tv_serviceAgreement2)
	private TextView tv_serviceAgreement2;

	@ViewInject(click = "checkAgreement", id = R.id.tv_serviceAgreement)
	private TextView serviceAgreement;

	private RegulaerDetailEngin tenderEngin;

	private TenderCouponEngin tenderCouponEngin;

	private RegulaerTenderEngin toTenderEngin;

	/**
	 * An empty coupon stands for "no coupon chosen", so code that reads rewardType or rewardRate
	 * can run before any selection.
	 */
	private CouponEntity rewardEntity = new CouponEntity();

	/**
	 * Coupons from the last successful coupon response; handed whole to the picker screen and used
	 * to choose the status text.
	 */
	private List<CouponEntity> list = new ArrayList<CouponEntity>();

	/**
	 * Mirrors the agreement checkbox; while false, setButton keeps the submit button disabled.
	 */
	private boolean isAgree = true;

	private CodeCountDownTimer productTimer;

	private RiskAssessDialog dialog;

	/**
	 * Switches what a tap on the coupon row does: retry the request when true, open the picker
	 * when false.
	 */
	private boolean isRedBagFail;

	private TenderSuccessDialog tenderSuccessDialog;

	@ViewInject(click = "toSelectRedBagClick", id = R.id.rela_regulaer_redbag)
	private RelativeLayout rela_regulaer_redbag;

	/**
	 * Product passed in by the caller under "ProductEntity"; the coupon request and the analytics
	 * event read it, not the refreshed detail.
	 */
	private ProductEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.commitTender, false, R.string.empty);
		// The caller must supply this extra, since getData below reads its standardId right away.
		entity = (ProductEntity) getIntent().getExtras().getSerializable("ProductEntity");
		setContentLayout(R.layout.act_regulaer_tender);
		serviceAgreement.setText("《星享标金融投资服务协议》");
		refreshlayout_regulaer.setOnRefreshListener(this);
		sc_regulaer.setPullUpEnable(false);
		ed_tenderMoney.setInputClick(this);
		agreementCb.setOnCheckedChangeListener(this);
		// Must run before the two requests below, because the engines they use are only created
		// inside initNet.
		this.initNet();
		this.getData(entity);
		Account account = AccountHelper.loadAccount(this);
		tenderCouponEngin.requestTenderCoupon(account, entity);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Every reload passes through here, and the loading indicator is hidden in either detail
	 * callback.
	 */
	private void getData(ProductEntity productEntity) {
		tenderEngin.requestRegulaerProductDetail(
				AccountHelper.loadAccount(this), productEntity.standardId);
		showCustomLoading();
	}

	private void initNet() {
		tenderEngin = new RegulaerDetailEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				// Ends the pull-to-refresh animation on failure too, so a manual refresh doesn't
				// stay stuck.
				refreshlayout_regulaer.refreshFinish(true);
				showToast(R.string.net_erro);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				refreshlayout_regulaer.refreshFinish(true);
				NetEntity nEntity = verfyState(result, NewRegulaerXxbTenderAct.this);
				if (nEntity != null) {
					NetResultHandler.handleNetResult(nEntity);
					// Any rcode other than 1 is taken as a good response and parsed into
					// productEntity; rcode 1 shows a failure toast.
					if (nEntity.rcode != 1) {
						productEntity = JSON.parseObject(nEntity.data, ProductEntity.class);
						setData(productEntity);
					} else {
						showToast("获取信息失败！");
					}
				}
			}
		};
		tenderCouponEngin = new TenderCouponEngin() {
			@Override
			protected void onNetError() {
				// This marks the failure and restores the retry label, so the next tap on the
				// coupon row retries.
				hideCustomLoading();
				isRedBagFail = true;
				tv_regulaer_redbag.setText("获取优惠券失败，点击重试");
			}

			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity entity = verfyState(result, NewRegulaerXxbTenderAct.this);
				// A good response clears the failure flag and resets the chosen coupon, because
				// the new list may no longer hold the old choice.
				if (entity != null && entity.rcode != 1) {
					isRedBagFail = false;
					rewardEntity = new CouponEntity();
					list = JSON.parseArray(entity.dataList, CouponEntity.class);
					// 设置优惠卷显示名字
					setRedbagText();
				} else {
					isRedBagFail = true;
					tv_regulaer_redbag.setText("获取优惠券失败，点击重试");
				}
			}
		};
		toTenderEngin = new RegulaerTenderEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity entity = verfyState(result, NewRegulaerXxbTenderAct.this);
				if (entity == null) {
					showToast(R.string.TENDERED_FAILURE);
				} else if (entity != null && entity.rcode != 1) {
					NetEntity entity2 = JSON.parseObject(entity.data,NetEntity.class);
					if (entity2 != null && null != entity2.result) {	
						getExtras().putBoolean("isHtml", false);
						getExtras().putString("titleName",getResources().getString(R.string.commitTender));
						getExtras().putString("htmlData", entity2.result);
						startActivityForResult(WebViewActivity.class, 20002);
					} else {
						showToast(R.string.error_data_not_exists);
					}
				} else {
					showToast(entity.resultMsg);
				}
			}
		};
	}

	/**
	 * Returns early once the activity is finishing, so a late network reply doesn't touch views
	 * that are going away.
	 */
	private void setData(ProductEntity product) {
		if (product == null || isFinishing())
			return;
		authCommitTv.setEnabled(true);
		ViewStateHelper.setProductName(product, tv_regulaer_product_name);
		if (product.rewardInterestRate > 0) {
			tv_regulaer_product_rato.setText(product.annualInterestRate + "%"
					+ " + " + product.rewardInterestRate + "%");
		} else {
			tv_regulaer_product_rato
					.setText(product.annualInterestRate + "%");
		}
		tv_regulaer_productRemoney.setText(PriceTextFormatter.formatIntegerYuan(String
				.valueOf(product.projectRemain)));
		tv_regulaer_product_limit.setText(product.limitTime);
		tv_regulaer_product_repaymentWay.setText(product.repaymentWay);
		// The hint asks for a multiple of the minimum amount and is set to 15dip, independent of
		// the field's own text size.
		SpannableString ss = new SpannableString("请输入"
				+ PriceTextFormatter.formatMoneyYuan(product.startMoney + "")
				+ "的整数倍");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ed_tenderMoney.setHint(ss);
		tv_refundMoneyContent.setText(PriceTextFormatter
				.formatMoneyYuan(product.balance + ""));
		// A pending publish time starts the countdown, which then owns the button; otherwise
		// setButton sets it straight away.
		if (productEntity.publishTime > 0) {
			setProductTimer(productEntity.publishTime, true);
		} else {
			setButton(product);
		}

	}

	/**
	 * Takes time in seconds and ticks every 1000 ms into mHandler; e.g. 90 becomes a 90000 ms
	 * timer. Any earlier timer is cancelled first so two timers never post to the same handler.
	 */
	private void setProductTimer(long time, boolean isflush) {
		if (productTimer != null) {
			productTimer.cancel();
			productTimer = null;
		}
		productTimer = new CodeCountDownTimer(time * 1000, 1000, isflush,
				mHandler);
		productTimer.start();
	}

	/**
	 * Fills the field with the largest amount MoneyUtil allows for this product; the field's
	 * listener then recomputes income and the button.
	 */
	public void totalBuyOutClick(View v) {
		if (productEntity != null) {
			int maxAmount = MoneyUtil.maxPurchaseAmount(productEntity);
			ed_tenderMoney.setText(maxAmount + "");
		}
	}

	// 选择红包
	public void toSelectRedBagClick(View v) {
		// An empty label means a retry is already running (the retry clears it), so a second tap
		// is ignored.
		if (TextUtils.isEmpty(tv_regulaer_redbag.getText().toString())) {
			return;
		}
		if (productEntity == null) {
			return;
		}
		if (isRedBagFail) {
			tv_regulaer_redbag.setText("");
			tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(this), productEntity);
			showCustomLoading();
		} else {
			getExtras().putSerializable("isSelect", (Serializable) list); // 奖项
			startActivityForResult(TenderCouponAct.class,RegulaerTenderAct.SELECTREWARD);
		}
	}

	public void rechargeClick(View v) {
		if (!YTZApplication.logEnabled) {
			new NameAuthDialog(this).show();
		} else {
			if (productEntity != null) {
				getExtras().putString("recharge_money", "");
				startActivityForResult(RechargeActivity.class, 20001);
			}
		}
	}

	/**
	 * Checks run in this order: sign-in, balance, remaining amount, minimum, multiple of the
	 * minimum, coupon threshold, risk assessment, and only then the tender request. An empty field
	 * is read as 0.
	 */
	public void toTenderClick(View v) {
		String money = "0";
		double et_money = Double.parseDouble(TextUtils.isEmpty(ed_tenderMoney.getText().toString()) ? "0" : ed_tenderMoney.getText().toString());
		if (!YTZApplication.logEnabled) {
			startActivityForResult(AuthActivity.class, 1010);
		} else {
			if (productEntity != null) {
				// A shortfall opens recharge with the missing sum in two decimals; e.g. 1500 typed
				// against a balance of 1200.5 passes "299.50".
				if (et_money > productEntity.balance) {
					DecimalFormat df = new DecimalFormat("#.00");
					money = df.format(et_money - productEntity.balance);
					getExtras().putString("recharge_money", money);
					startActivityForResult(RechargeActivity.class, 20001);
				} else if (et_money > productEntity.projectRemain) {
					showToast("投资金额不能大于剩余金额");
				} else if (et_money < productEntity.startMoney) {
					showToast("投资金额必须为"
							+ PriceTextFormatter
									.formatMoneyYuan(productEntity.startMoney
											+ "") + "的整数倍");
				} else if (!buyMoney(et_money, productEntity)) {
					showToast("投资金额必须为"
							+ PriceTextFormatter
									.formatMoneyYuan(productEntity.startMoney
											+ "") + "的整数倍");
				} else {
					// For a coupon of rewardType 4, rewardRate is read as a minimum spend and both
					// sides are cut to int; e.g. a rate of "1000" with 800 typed shows the
					// "conditions not met" toast.
					if (rewardEntity != null
							&& rewardEntity.rewardType == 4
							&& (((int) et_money) < ((int) Double
									.parseDouble(TextUtils
											.isEmpty(rewardEntity.rewardRate) ? "0"
											: rewardEntity.rewardRate)))) {
						showToast("该优惠券不满足使用条件");
					} else {
						// A product with no riskAssessment value asks for an assessment first when
						// the application flag is on; finishing it leads to onFinish.
						if (TextUtils.isEmpty(productEntity.riskAssessment)
								&& YTZApplication.isCrashReportEnabled) {
							dialog = new RiskAssessDialog(this, this);
							dialog.show();
						} else {
							MtaQQ();
							toTenderEngin.requestRegulaerTender(
									AccountHelper.loadAccount(this),
									productEntity.standardId, (int) et_money,
									rewardEntity);
							showCustomLoading();
						}
					}
				}
			}
		}
	}

	/**
	 * Both agreement links open in the same web view screen, with the title and address passed as
	 * extras.
	 */
	public void checkAgreement(View v) {
		getExtras().putString("titleName", "星享标金融投资服务协议");
		getExtras().putString("htmlData","https://www.lending-platform.example/html5/agrement/agrement_xxb.htm");
		startActivity(BannerWebViewAct.class);
	}

	public void checkAgreement1(View v) {
		getExtras().putString("titleName", "网络借贷风险和禁止性行为提示书");
		getExtras().putString("htmlData","https://www.lending-platform.example/html5/agrement/agrement_tsh.jsp");
		startActivity(BannerWebViewAct.class);
	}

	/**
	 * Accepts only exact multiples of startMoney; e.g. 1500 with a minimum of 500 gives remainder
	 * 0 and passes, while 1200 leaves 200 and fails.
	 */
	private boolean buyMoney(double num, ProductEntity product) {
		if ((num % product.startMoney) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Called when the field is cleared: expected income resets to 0.00 and the balance goes back
	 * to grey text.
	 */
	@Override
	public void onNotInputClick() {
		antipateMoneyTv.setText("0.00");
		tv_refundMoneyContent.setTextColor(Color.parseColor("#969999"));
		if (productEntity == null) {
			return;
		} else {
			tv_refundMoneyContent.setText(PriceTextFormatter
					.formatMoneyYuan(productEntity.balance + ""));
			setButton(productEntity);
		}
	}

	@Override
	public void onShouldInputClick(String money) {
		// Expected income follows every change to the amount, and counts the chosen coupon through
		// getExpectedIncome.
		double number = Double.parseDouble(money.toString());
		antipateMoneyTv.setText(PriceTextFormatter
				.formatMoneyYuan(getExpectedIncome(rewardEntity, number) + ""));
		if (productEntity == null) {
			return;
		} else {
			setButton(productEntity);
		}
	}

	/**
	 * Sets the submit button's label from the typed amount: a shortfall label with the missing sum
	 * in red, or the confirm label. A disagreement disables it, and a user who is not signed in
	 * sees the name-check label instead.
	 */
	private void setButton(ProductEntity product) {
		if (!isAgree) {
			authCommitTv.setEnabled(false);
		} else {
			if (!YTZApplication.logEnabled) {
				authCommitTv.setText("去实名认证");
				authCommitTv.setEnabled(true);
			} else {
				// While the product has a pending publish time, the button text and state are
				// left to the countdown handler.
				if (product.publishTime > 0)
					return;
				authCommitTv.setEnabled(true);
				double et_money = Double
						.parseDouble(TextUtils.isEmpty(ed_tenderMoney.getText()
								.toString()) ? "0" : ed_tenderMoney.getText()
								.toString());
				// E.g. 2000 typed against a balance of 1500 asks for a recharge of 500 and marks
				// the balance in red as not enough.
				if (et_money > product.balance) {
					authCommitTv.setText("余额不足,还需充值"
							+ PriceTextFormatter.formatMoneyYen((et_money - product.balance)+""));
					tv_refundMoneyContent.setTextColor(Color
							.parseColor("#f14d4d"));
					tv_refundMoneyContent.setText(PriceTextFormatter
							.formatMoneyYuan(product.balance + "") + "(余额不足" + ")");
				} else {
					authCommitTv.setText("确认投标");
					tv_refundMoneyContent.setTextColor(Color
							.parseColor("#969999"));
					tv_refundMoneyContent.setText(PriceTextFormatter
							.formatMoneyYuan(product.balance + ""));
				}
			}

		}
	}

	/**
	 * Only a rewardType 3 coupon adds its rate; e.g. a type 3 coupon with rewardRate "1.5" passes
	 * 1.5, a type 4 coupon passes 0, and no coupon passes the parsed rate.
	 */
	private double getExpectedIncome(CouponEntity tempEntity, double productmoney) {
		float rewardrat = 0.0f;
		if (null != tempEntity)
			rewardrat = Float.parseFloat(TextUtils
					.isEmpty(tempEntity.rewardRate) ? "0"
					: tempEntity.rewardRate);
		// only interest-rate coupons add to the expected income
		if (tempEntity != null && tempEntity.rewardType != 3) {
			rewardrat = 0.0f;
		}
		return InterestCalculator.calcInterest(productEntity, rewardrat,
				productmoney);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The amount is read before branching, so the income after a coupon choice uses the value
		// that was in the field when the picker closed.
		Double fm = Double
				.parseDouble(TextUtils.isEmpty(ed_tenderMoney.getText()
						.toString()) ? "0" : ed_tenderMoney.getText()
						.toString());
		if (requestCode == RegulaerTenderAct.SELECTREWARD) {
			// A null result means the picker was left without a choice, so the coupon resets to
			// none and the row shows the general status again.
			if (data == null) {
				rewardEntity = new CouponEntity();
				setRedbagText();
			} else {
				rewardEntity = (CouponEntity) data.getSerializableExtra("isSelect");
				tv_regulaer_redbag.setText(rewardEntity.rewardName);
			}
			antipateMoneyTv.setText(PriceTextFormatter
					.formatMoneyYuan((getExpectedIncome(rewardEntity, fm) + "")));
		} else if (requestCode == 1010) {
			getData(productEntity);
		}
		else if (requestCode == 20001) {
			getData(productEntity);
		}else if (requestCode == 20002) {
			tenderSuccessDialog = new TenderSuccessDialog(this, 1);
			tenderSuccessDialog.show();
			tenderSuccessDialog.setOnDialogCallBack(this);
		} else if (requestCode == 4010) {
			getData(productEntity);
			tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(this), entity);
		}else if (requestCode == 3301) {
			getData(productEntity);
		}
	}

	// 设置红包text
	private void setRedbagText() {
		// Only the count matters here; the chosen coupon's name is written in onActivityResult
		// instead.
		if (list.size() > 0) {
			tv_regulaer_redbag.setText("您还有可使用的优惠券");
		} else {
			tv_regulaer_redbag.setText("暂无可用的优惠券");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking the box sets a provisional enabled state, then setButton refines it once the
		// detail is known.
		this.isAgree = isChecked;
		if (isAgree) {
			authCommitTv.setEnabled(true);
			if (productEntity != null) {
				setButton(productEntity);
			}
		} else {
			authCommitTv.setEnabled(false);
		}
	}

	@Override
	public void toProductManager() {
		startActivityForResult(RegularManagerAct.class, 4010);
	}

	@Override
	public void dialogDismiss() {
		// Result code 4 goes back to the caller when the success dialog closes, and then this
		// screen closes.
		this.setResult(4, null);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer and both dialogs are released here so that no tick or dialog outlives the
		// activity.
		if (productTimer != null) {
			productTimer.cancel();
			productTimer = null;
		}
		if (tenderSuccessDialog != null) {
			tenderSuccessDialog.dismiss();
			tenderSuccessDialog = null;
		}

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// Message 1103 carries the remaining time as text: the button shows it with the
			// "publish after" suffix and stays disabled. The text is parsed back into publishTime,
			// using the day format when it contains the day character, so setButton keeps
			// returning early while the countdown runs.
			if (msg.what == 1103) {
				authCommitTv.setText(msg.obj.toString()+"后发布");
				authCommitTv
						.setBackgroundResource(R.drawable.shape_seckill);
				authCommitTv.setEnabled(false);
				if (msg.obj.toString().contains("天")) {
					productEntity.publishTime = StringDateUtil
							.parseDurationWithDays(msg.obj.toString());
				} else {
					productEntity.publishTime = StringDateUtil
							.parseDurationNoDays(msg.obj.toString());
				}
				authCommitTv.setTextColor(Color.parseColor("#2196F3"));
			} else if (msg.what == 1104) {
				authCommitTv.setTextColor(Color.WHITE);
				authCommitTv.setEnabled(true);
				authCommitTv.setText(R.string.bidnow);
				authCommitTv
						.setBackgroundResource(R.drawable.btn_button);
			}
		}
	};

	@Override
	public void onFinish(String result) {
		startActivityForResult(EvaluateAct.class, 3301);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Uses the intent's product until the first detail has loaded, so a pull works even after
		// an early failure.
		getData(productEntity != null ? productEntity : entity);
		tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(this), entity);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	/**
	 * Sends a custom analytics event keyed by term, based on the suffix of the intent product's
	 * limitTime; terms other than the three listed send nothing.
	 */
	public void MtaQQ() {
		if (entity.limitTime.endsWith("30天")) {
			Properties prop = new Properties();
			prop.setProperty("tz.gyl.30.tb.qrtb", "");
			StatService.trackCustomKVEvent(this, "tz.gyl.30.tb.qrtb", prop);
		} else if (entity.limitTime.endsWith("90天")) {
			Properties prop = new Properties();
			prop.setProperty("tz.gyl.90.tb.qrtb", "");
			StatService.trackCustomKVEvent(this, "tz.gyl.90.tb.qrtb", prop);
		} else if (entity.limitTime.endsWith("180天")) {
			Properties prop = new Properties();
			prop.setProperty("tz.gyl.180.tb.qrtb", "");
			StatService.trackCustomKVEvent(this, "tz.gyl.180.tb.qrtb", prop);
		}
	}
}
