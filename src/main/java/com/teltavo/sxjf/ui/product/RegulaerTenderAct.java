/*
 * Shows one regular product's tender form, loads its detail, checks the typed amount and the
 * chosen coupon, and submits the tender. onCreate stores the product id from the launching intent
 * and builds two request engines. Each onResume then fetches the detail unless the coupon picker
 * is open, and the detail callback rebuilds the layout through setData. Input callbacks from the
 * amount field, the agreement box and the picker's result all feed the same checks. These checks
 * toggle the submit button and share isUnclick, rewardEntity and productEntity. A successful
 * tender opens a web page for request 20002, and when that page returns a TenderDialog is shown.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.RegulaerDetailEngin;
import com.teltavo.sxjf.net.product.RegulaerTenderEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.dialog.AuthDialog;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.TenderDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 常规标的立即投标界面
 */
public class RegulaerTenderAct extends YTZBaseActivity implements
		CompoundButton.OnCheckedChangeListener, AutoClearEditText.onInputClick,
		BaseDialog.OnFinishedListener {
	@ViewInject(id = R.id.view_deadline)
	private StaticDataView deadlineView;
	@ViewInject(id = R.id.view_Endtime)
	private StaticDataView endTimeView;
	@ViewInject(id = R.id.view_RepaymentWay)
	private StaticDataView repaumentWayView;
	@ViewInject(click = "selectRedBag", id = R.id.rela_redbagCheck)
	private RelativeLayout redBagCheckRl;
	@ViewInject(id = R.id.tv_redbagcheckContent)
	private TextView redBageCheckTv;
	@ViewInject(id = R.id.tv_income_explain)
	private TextView incomeExplainTv;
	@ViewInject(id = R.id.cb_reg_agreement)
	private CheckBox agreementCb;
	@ViewInject(id = R.id.tv_serviceAgreement, click = "checkAgreement")
	private TextView ServiceAgreement;
	@ViewInject(id = R.id.view_annualInterestRate)
	private StaticDataView annualInerestRateView;
	@ViewInject(id = R.id.view_surplusMoney)
	private StaticDataView surplusMoneyView;
	@ViewInject(id = R.id.tv_tenderCommit, click = "toTenderClick")
	private TextView authCommitTv;
	@ViewInject(id = R.id.ed_tenderMoney)
	private AutoClearEditText tenderMoneyEd;
	@ViewInject(id = R.id.tv_erro_toast)
	private TextView erroToastTv;
	@ViewInject(id = R.id.tv_projectName)
	private TextView projectNameTv;
	@ViewInject(id = R.id.tv_projectTimes)
	private TextView projectTimesTv;
	@ViewInject(click = "rechargeClick", id = R.id.tv_refund)
	private TextView refundTv;
	@ViewInject(id = R.id.tv_refundMoneyContent)
	private TextView refundMoneyTv;
	@ViewInject(id = R.id.tv_antipateMoney)
	private TextView antipateMoneyTv;
	@ViewInject(id = R.id.tv_shouldePayMoney)
	private TextView shouldPayMoney;
	@ViewInject(click = "totalBuyOutClick", id = R.id.tv_total_buyout)
	private TextView totalBuyOutTv;
	/**
	 * Product id read as an int from the "ProductEntity" extra; it is sent with both the detail
	 * request and the tender request.
	 */
	private int standardId;
	/**
	 * Detail request engine, built in initNet during onCreate so that the first onResume already
	 * has an engine for getData to call.
	 */
	private RegulaerDetailEngin tenderEngin;
	private RegulaerTenderEngin toTenderEngin;
	private AuthDialog dialog;
	/**
	 * Mirrors the agreement box; written only in onCheckedChanged.
	 */
	private boolean isArgee;
	/**
	 * True only after the last typed amount passed the balance, start money and multiple checks in
	 * onShouldInputClick; the agreement box and isCanTender enable the button only while it holds.
	 */
	private boolean isUnclick;
	/**
	 * TenderCouponAct returns this same value as its result code.
	 */
	public static int SELECTREWARD = 1200;// 当投资红包时需要传递标志码
	// 红包实体类
	private CouponEntity rewardEntity = new CouponEntity();
	/**
	 * Set when the coupon picker opens, and cleared when the recharge screen opens and in onDestroy.
	 * While it is set, onResume skips the detail reload, which would rebuild the layout and drop
	 * the typed amount and the chosen coupon.
	 */
	private boolean isSelectRedBag = false;// 是否选择了投资红包

	/**
	 * Last parsed product detail; it stays null until the first detail response, so the click and
	 * input handlers check it before use.
	 */
	private ProductEntity productEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.commitTender, false, R.string.empty);
		standardId = getIntent().getExtras().getInt("ProductEntity");
		// The engines must exist before onResume runs getData, which is why initNet is called here
		// rather than later.
		initNet();// 初始化网络模块
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return to this screen, so the balance is
		// reloaded after a recharge.
		if (!isSelectRedBag)
			getData();
	}

	private void setData(ProductEntity productEntity) {
		// Clears whatever was shown before, including the no-network or no-data layout, so each
		// detail load starts from a fresh tender form.
		contentLl.removeAllViews();
		setContentLayout(R.layout.activity_tender);
		// The dialog and listeners are attached again here because each call inflates new views.
		dialog = new AuthDialog(this);
		dialog.setFinishedListener(this);
		agreementCb.setOnCheckedChangeListener(this);
		tenderMoneyEd.setInputClick(this);// 金额输入框

		// 收益说明内容
		if (productEntity.productType == 2) {
			incomeExplainTv
					.setText("(征集期利息放款后会加入到购买标的的利息中)");
		} else if (productEntity.productType == 1) {
			incomeExplainTv
					.setText("(实际收益金额以平台最终放款日计算后为准)");
		}

		// 项目名称
		ViewStateHelper.setProductTitle(this, productEntity, projectNameTv,
				projectTimesTv);

		// 年化率
		if (productEntity.rewardInterestRate > 0.0f) {
			// Shows the base rate and the reward rate joined by "% + " when a reward rate is set,
			// otherwise the base rate alone.
			annualInerestRateView.setText(productEntity.annualInterestRate
					+ "% + " + productEntity.rewardInterestRate + "%");
		} else {
			annualInerestRateView.setText(productEntity.annualInterestRate
					+ "%");
		}
		// 剩余金额
		surplusMoneyView.setText(PriceTextFormatter.formatMoneyYuan(String
				.valueOf(productEntity.projectRemain)));
		// 期限
		deadlineView.setText(productEntity.limitTime);
		// 结束时间
		endTimeView.setText(productEntity.endTime);
		// 还款方式
		repaumentWayView.setText(productEntity.repaymentWay);
		// 最低投资金额提示
		tenderMoneyEd.setHint("最低投资"
				+ PriceTextFormatter.formatMoneyYuan(productEntity.startMoney
						+ ""));
		// 账户余额
		refundMoneyTv.setText(PriceTextFormatter
				.formatMoneyYuan(productEntity.balance + ""));
		// A balance below the start money shows the red balance text and the recharge link at load
		// time, before any amount is typed.
		if (productEntity.balance < productEntity.startMoney) {
			balanceNotEnough();
		}
	}

	/** 点击提交投资按钮 **/
	public void toTenderClick(View view) {
		int money = 0;
		String edMolney = tenderMoneyEd.getText().toString();
		// When this flag is false, a NameAuthDialog is shown and nothing is sent.
		if(!YTZApplication.logEnabled){
			new NameAuthDialog(this).show();
			return;
		}

		// An empty amount or a detail that has not loaded yet makes the click do nothing.
		if (!TextUtils.isEmpty(edMolney) && productEntity != null) {
			// The decimal text is truncated to whole units, so "350.8" becomes 350, and that
			// integer is what gets checked and sent.
			money = (int) Double.parseDouble(edMolney);
			// Only the multiple rule is rechecked here; balance, start money and agreement rely on
			// the button having been enabled by the input callbacks.
			if (buyMoney(money, productEntity) == false) {// 判断角标的投标金额是否符合条件
				erroToastTv.setVisibility(View.VISIBLE);
				erroToastTv.setText("投资金额必须为起投金额的整数倍");
			} else {
				// The current coupon is always sent; it is a fresh empty CouponEntity when none
				// was picked.
				toTenderEngin.requestRegulaerTender(AccountHelper.loadAccount(this), standardId, money, rewardEntity);
				showCustomLoading();
			}
		}
	}

	private void initNet() {
		// 加载详情
		tenderEngin = new RegulaerDetailEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				setContentLayout(R.layout.include_nonet);
			}

			@Override
			protected void onHandleComplete(String json_result) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(json_result,
						RegulaerTenderAct.this);
				// A null result from verfyState shows the no-data layout.
				if (netEntity == null) {
					setContentLayout(R.layout.include_nulldata);
					return;
				} else {
					NetResultHandler.handleNetResult(netEntity);
					// Any result code other than 1 is handled as a usable detail, so its data
					// string is parsed into productEntity and the form is rebuilt; code 1 shows
					// the no-data layout.
					if (netEntity.rcode != 1) {
						productEntity = JSON.parseObject(netEntity.data,
								ProductEntity.class);
						setData(productEntity);
					} else {
						setContentLayout(R.layout.include_nulldata);
					}
				}
			}
		};

		// 提交投标
		toTenderEngin = new RegulaerTenderEngin() {
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String json_result) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(json_result,
						RegulaerTenderAct.this);
				if (netEntity == null) {
					showToast(R.string.TENDERED_FAILURE);
				} else if (netEntity.rcode != 1) {
					// For a result code other than 1, the data field holds a nested NetEntity, and
					// its result text is handed to WebViewActivity as htmlData.
					NetEntity entity = JSON.parseObject(netEntity.data,
							NetEntity.class);
					if (null != entity && null != entity.result) {
						getExtras().putBoolean("isHtml", false);
						getExtras()
								.putString(
										"titleName",
										getResources().getString(
												R.string.commitTender));
						getExtras().putString("htmlData", entity.result);
						// Request code 20002 is matched in onActivityResult, which shows a
						// TenderDialog when this page returns.
						startActivityForResult(WebViewActivity.class, 20002);// 进入H5界面
					} else {
						showToast(R.string.error_data_not_exists);
					}
				} else {
					// Result code 1 shows the failure dialog with the server's message; onFinish
					// dismisses it.
					dialog.setIcon(R.mipmap.error);
					dialog.setTitle(R.string.TENDERED_FAILURE);
					dialog.setCoutent(netEntity.resultMsg);
					dialog.show();
				}// 逻辑代码出错
			}
		};
	}

	/** 选择红包查询界面 **/
	public void selectRedBag(View view) {
		// Raised before leaving so the onResume on return does not reload and wipe the form.
		isSelectRedBag = true;
		// Passing the product instead of a list makes TenderCouponAct query the usable coupons
		// itself.
		getExtras().putSerializable("isSelect", productEntity);// 传递标的实体类
		startActivityForResult(TenderCouponAct.class, SELECTREWARD);
	}

	/** 充值按钮点击事件 **/
	public void rechargeClick(View view) {
		if(!YTZApplication.logEnabled){
			new NameAuthDialog(RegulaerTenderAct.this).show();
		}else{
			// The return reloads the detail with the new balance, and that rebuilt form has no coupon.
			isSelectRedBag = false;
			rewardEntity = new CouponEntity();
			startActivity(RechargeActivity.class);
		}

	}

	/** 是否同意协议监听事件 **/
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		isArgee = checked;
		// The box changes the button only when the typed amount already passed the input checks;
		// otherwise the button stays as the input callbacks left it.
		if (isUnclick) {
			if (isArgee == true) {
				isCanClick();
			} else {
				isNoClick();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Matched by request code only. The picker returns no intent when its header row is tapped
		// or when it is left with back, and that null data resets the coupon here.
		if (requestCode == SELECTREWARD) {// 选择红包界面返回
			String redBageMoney = tenderMoneyEd.getText().toString();
			int money = 0;
			if (TextUtils.isEmpty(redBageMoney)) {
				money = 0;
			} else {
				// Same truncation as on submit, so expected income is computed on the whole-unit
				// amount.
				money = (int) Double.parseDouble(redBageMoney);
			}
			if (data == null) {
				rewardEntity = new CouponEntity();
				redBageCheckTv.setText("未选择红包");
			} else {
				rewardEntity = (CouponEntity) data
						.getSerializableExtra("isSelect");// 获取红包选中实体类
				setCouponShow(rewardEntity);
			}
			// Rechecks the balance and recomputes expected income for the new coupon.
			// isSelectRedBag stays set, so the onResume that follows does not reload.
			isCanTender(productEntity);
			setViewRewardType(money);
		}
		if (requestCode == 20002) {
			// Shown on return from the tender web page opened with request 20002, whatever its
			// result code.
			TenderDialog dialog = new TenderDialog(this, 1, null);
			dialog.show();
		}
	}

	/** 服务协议 **/
	public void checkAgreement(View view) {
		getExtras().putString("titleName", "示例平台服务协议");
		getExtras().putString("htmlData",
				"https://www.platform.example/html5/agrement/agrement2.htm");
		startActivity(BannerWebViewAct.class);
	}

	/** 认证失败Dialog按钮点击监听 **/
	@Override
	public void onFinish(String result) {
		dialog.dismiss();

	}

	/**
	 * 输入监听，不输入金额
	 */
	@Override
	public void onNotInputClick() {
		isNoClick();
		if (productEntity != null) {
			double balance = productEntity.balance == 0 ? 0
					: productEntity.balance;
			// With no amount typed, the balance line is judged by the balance against the start
			// money, as at load.
			if (balance >= productEntity.startMoney) {
				balanceEnough();
			} else {
				balanceNotEnough();
			}
		}
		antipateMoneyTv.setText("0.00元");
		shouldPayMoney.setText("0.00元");
		// Clearing this keeps the agreement box from enabling the button while no amount is typed.
		isUnclick = false;
		if (TextUtils.isEmpty(tenderMoneyEd.getText().toString())) {
			erroToastTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 输入监听，输入不为空金额
	 * 
	 * @param input
	 *            输入金额
	 */
	@Override
	public void onShouldInputClick(String input) {
		// Reset first so that any failed check below leaves the agreement box unable to enable the
		// button.
		isUnclick = false;
		if (productEntity != null) {
			// 输入的投资金额
			double money = Double.parseDouble(input);
			// Run before the checks so expected income updates even for an amount that fails them.
			setViewRewardType((int) money);// 根据不同红包给予不同显示
			// 设置需要支付的数值
			shouldPayMoney.setText(PriceTextFormatter.formatMoneyYuan(input));

			// Example with a balance of 5000 and a start money of 100: 6000 fails here, 50 fails
			// the start money check, 250 fails the multiple rule because 250 % 100 is 50, and 300
			// passes.
			if (money > productEntity.balance) {// 判断输入的金额是否大于余额
				isNoClick();
				balanceNotEnough();
			} else {
				if (money < productEntity.startMoney) {// 判断起投金额
					isNoClick();
					erroToastTv.setVisibility(View.VISIBLE);
					erroToastTv.setText("该标的的起投金额为"
							+ PriceTextFormatter
									.formatMoneyYuan(productEntity.startMoney
											+ ""));
				} else {
					if (buyMoney(money, productEntity) == false) {// 判断角标的投标金额是否符合条件
						isNoClick();
						erroToastTv.setVisibility(View.VISIBLE);
						erroToastTv.setText("投资金额必须为起投金额的整数倍");
					} else {
						isUnclick = true;
						if (agreementCb.isChecked()) {
							isCanClick();
						} else {
							isNoClick();
						}
						balanceEnough();
						erroToastTv.setVisibility(View.GONE);
						// Run again after the button is enabled so that a cash coupon whose
						// threshold exceeds the amount can still disable it.
						setViewRewardType((int) money);
					}
				}
			}
		}
	}

	/** 根据用户选择的不同红包显示不同的收益内容 **/
	@SuppressLint("ResourceAsColor")
	private void setViewRewardType(int money) {
		if (rewardEntity == null) {
			erroToastTv.setVisibility(View.GONE);
		} else {
			// For cash coupons (type 4), rewardRate holds the minimum amount needed to use the
			// coupon and the extra rate stays 0. For other types, rewardRate is the extra rate,
			// and an empty value counts as 0. Example: a cash coupon with rewardRate "1000" and an
			// amount of 500 shows the unmet message and disables the button.
			float rewardRate = 0f;// 默认红包利率
			// 如果是现金红包
			if (rewardEntity.rewardType == 4) {
				// 如果投资金额大于此次红包的使用条件
				if (money >= Double.parseDouble(rewardEntity.rewardRate)) {
					erroToastTv.setVisibility(View.GONE);
				} else {
					erroToastTv.setText("该现金券不满足使用条件");
					erroToastTv.setVisibility(View.VISIBLE);
					isNoClick();
				}
			} else {
				// 如果不是，即投资红包
				rewardRate = Float
						.parseFloat(TextUtils.isEmpty(rewardEntity.rewardRate) ? "0"
								: rewardEntity.rewardRate);
				erroToastTv.setVisibility(View.GONE);
			}
			// 提示预期收益金额
			double calcInterest = InterestCalculator.calcInterest(
					productEntity, rewardRate, money);
			// InterestCalculator combines the product, the extra rate and the amount, and the
			// result is shown in yuan.
			antipateMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(""
					+ calcInterest));
		}
	}

	/**
	 * Checks the balance against the typed amount; start money and the multiple rule come from the
	 * input callbacks, and the agreement box must be checked to enable the button.
	 */
	private void isCanTender(ProductEntity productEntity) {
		if (productEntity == null) {
			isNoClick();
		} else {
			String str = tenderMoneyEd.getText().toString();
			if (TextUtils.isEmpty(str)) {
				isNoClick();
			} else {
				if (productEntity.balance < Double.parseDouble(str)) {
					isNoClick();
					balanceNotEnough();
				} else {
					// Enables the button only if the last input passed every check and the
					// agreement box is ticked.
					if (isUnclick && agreementCb.isChecked()) {
						isCanClick();
					} else {
						isNoClick();
					}
					balanceEnough();
				}
			}
		}
	}

	/** 设置按钮可点击 **/
	private void isCanClick() {
		authCommitTv.setBackgroundResource(R.drawable.btn_button);
		authCommitTv.setEnabled(true);
	}

	/** 设置按钮不可点击 **/
	private void isNoClick() {
		authCommitTv.setBackgroundResource(R.drawable.shape_noclick);
		authCommitTv.setEnabled(false);
	}

	/** 账户余额不足显示提示文字 **/
	private void balanceNotEnough() {
		refundTv.setVisibility(View.VISIBLE);
		// Reads productEntity, so it must only run after a detail has loaded.
		refundMoneyTv.setText(productEntity.balance + "元(账户余额不足)");
		refundMoneyTv.setTextColor(Color.parseColor("#F04E4C"));
	}

	/** 账户余额充足 **/
	private void balanceEnough() {
		refundTv.setVisibility(View.GONE);
		refundMoneyTv.setText(productEntity.balance + "元");
		refundMoneyTv.setTextColor(Color.parseColor("#545454"));
	}

	/** 红包选择后，修改界面文字 **/
	private void setCouponShow(CouponEntity couponEntity) {
		if (couponEntity != null) {
			redBageCheckTv.setText(couponEntity.rewardName);

			// Type 3 appends the rate as a percent and type 4 appends the remaining amount in
			// yuan; other types show the name alone.
			switch (couponEntity.rewardType) {
			case 3:
				redBageCheckTv.append(couponEntity.rewardRate + "%");
				break;
			case 4:
				redBageCheckTv.append(couponEntity.rewardSurplusMoney + "元");
				break;

			default:
				break;
			}
		}
	}

	private void getData() {
		// Loads the stored account and requests the detail for standardId; the answer arrives in
		// the detail engine's callbacks.
		Account token = AccountHelper.loadAccount(RegulaerTenderAct.this);
		tenderEngin.requestRegulaerProductDetail(token, standardId);
		showCustomLoading();
	}

	/**
	 * 判断投标金额是否符合起多金额 false不符合，true符合
	 * **/
	private boolean buyMoney(double money, ProductEntity productEntity) {
		// The remainder is taken in double arithmetic: 300 with a start money of 100 gives 0 and
		// passes, 250 gives 50 and fails, and a start money of 0 gives NaN, which fails.
		return money % productEntity.startMoney == 0;
	}

	public void totalBuyOutClick(View view) {
		if (productEntity != null) {
			// A result of 0 leaves the field unchanged.
			int maxPurchaseAmount = MoneyUtil.maxPurchaseAmount(productEntity);
			if (maxPurchaseAmount != 0) {
				tenderMoneyEd.setText(maxPurchaseAmount + "");
			}
		}
	}

	/** 点击刷新按钮 重新获取数据 */
	public void refreshData(View view) {
		// The refresh button reuses the same detail request as onResume.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSelectRedBag = false;
	}
}
