/*
 * Shows the details of one demand-deposit holding: the entity passed in the launching intent is
 * sent in a detail request, and the parsed response replaces it and drives initView, which fills
 * the screen and then requests the underlying creditor list. initNet builds the three request
 * objects that carry the flow: the detail request, the creditor-list request that feeds the
 * adapter, and a contract request started from the title's right button that opens a web page. The
 * shared entity field is read by the redeem button, the contract button and refreshData. initNet
 * must run before any request is sent. A redeem screen opened with request code 2006 that returns
 * result 1 closes this screen.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.CrerditorAdapter;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.net.account.DevcontractEngin;
import com.teltavo.sxjf.net.mine.DemandCreditorEngin;
import com.teltavo.sxjf.net.mine.RedeemDetailEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.ListViewForScrollView;
import com.teltavo.sxjf.widget.StaticDataView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 活期宝详情
 */
public class DemandDetailsAct extends YTZBaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	// 持有债权
	@ViewInject(id = R.id.tv_invest_monthInterest)
	private TextView holdeMoneyTv;
	// 本息保障
	@ViewInject(id = R.id.view_safeguard)
	private StaticDataView safeguardView;
	// 账户资产
	@ViewInject(id = R.id.view_buy_capital)
	private StaticDataView buyCapitalView;
	// 昨日收益
	@ViewInject(id = R.id.view_preDay_platform)
	private StaticDataView preDayPlatformView;
	// 累计收益
	@ViewInject(id = R.id.view_accruedIncome)
	private StaticDataView accruedIncomeView;
	// 锁定期
	@ViewInject(id = R.id.view_suodingqi)
	private StaticDataView view_suodingqi;
	// 赎回
	@ViewInject(id = R.id.tv_commitBuy, click = "commitBuy")
	private TextView commitBuyTv;
	// 收起
	@ViewInject(id = R.id.cb_demand)
	private CheckBox demandCb;
	// 底层债权
	@ViewInject(id = R.id.lv_creditor, itemClick = "onItemClick")
	private ListViewForScrollView creditorLv;
	// 适用于 项目期限
	@ViewInject(id = R.id.tv_projectTimes)
	private TextView mTv_projectTimes;
	@ViewInject(id = R.id.tv_projectTime)
	private TextView mTv_projectTime;
	// 还款方式
	@ViewInject(id = R.id.view_repaymentWay)
	private StaticDataView repaymentWayView;
	// 活期宝收益率
	@ViewInject(id = R.id.view_base_rato)
	private StaticDataView baseRatoView;
	// 活动奖励
	@ViewInject(id = R.id.view_activity_award)
	private StaticDataView activityAwardView;
	// 赠返收益率
	@ViewInject(id = R.id.tv_annual_increase)
	private TextView annualIncreaseTv;
	// 年收益
	@ViewInject(id = R.id.tv_local_annual)
	private TextView localAnnualTv;
	// 年收益与利率说明
	@ViewInject(id = R.id.tv_local_annual_toast)
	private TextView getLocalAnnualToastTv;

	// 详情
	@ViewInject(id = R.id.liner_details)
	private LinearLayout detailsLl;
	// 债权列表适配器
	private CrerditorAdapter adapter;

	/**
	 * Detail request; a usable response replaces entity and rebuilds the view through initView.
	 */
	private RedeemDetailEngin redeemDetailEngin;
	// 底层债权请求
	private DemandCreditorEngin demandCreditorEngin;
	/**
	 * Contract request, sent only from onRight.
	 */
	private DevcontractEngin devcontractEngin;
	/**
	 * Last parsed creditor list; it reaches the adapter only when non-empty.
	 */
	private List<CreditorEntity> list;
	/**
	 * Read by commitBuy, onRight and refreshData as well as by initView.
	 */
	private DemandEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRightIcon(R.mipmap.ic_hetong);
		setTitleView(R.string.demanddetail, true, R.string.invest_contract);
		// The field holds the extra until the detail response replaces it, so a retry sends it
		// again.
		entity = (DemandEntity) getIntent().getExtras()
				.getSerializable("DEMAND");

		// Must come before the request below, because requestRedeemDetail is called on a field
		// that initNet creates.
		initNet();

		Account account = AccountHelper.loadAccount(this);
		redeemDetailEngin.requestRedeemDetail(account, entity);
		// Hidden again in either callback of the detail request.
		showCustomLoading();
	}

	@Override
	protected void initData() {

	}

	private void initView(DemandEntity entity) {
		// Clears whatever was shown before, such as the no-net or no-data layout from an earlier
		// attempt, so a retry does not stack layouts; the view fields below are used only after
		// this layout is set.
		contentLl.removeAllViews();
		setContentLayout(R.layout.act_demanddetail);
		creditorLv.setFocusable(false);

		demandCb.setOnCheckedChangeListener(this);
		// 初始化适配器
		adapter = new CrerditorAdapter(this, 2);
		creditorLv.setAdapter(adapter);
		view_suodingqi.setVisibility(View.VISIBLE);
		view_suodingqi.setText(entity.baseLockDays + "天");
		// A value of 1 disables the redeem button with the grey background; any other value
		// enables it.
		if (entity.isLock == 1) {// 锁定中
			commitBuyTv.setText("锁定中");
			commitBuyTv.setEnabled(false);
			commitBuyTv.setBackgroundResource(R.drawable.corner_hui_b);
		} else {
			commitBuyTv.setText("可赎回");
			commitBuyTv.setEnabled(true);
			commitBuyTv.setBackgroundResource(R.drawable.btn_button);
		}

		mTv_projectTimes.setText(entity.standardTypeName + " "
				+ entity.scfName);

		mTv_projectTime.setText("投资日期:" + entity.buyDate);

		// 持有债权
		holdeMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(""
				+ entity.nowMoney));
		// 昨日收益
		preDayPlatformView.setText(PriceTextFormatter
				.formatMoneyYuan("" + entity.currentYesterdayInterest));
		// 账户资产
		buyCapitalView.setText(PriceTextFormatter.formatMoneyYuan(""
				+ entity.bidMoney));
		// 累计收益
		accruedIncomeView.setText(MoneyUtil.roundCents(entity.currentIncome)
				+ "元");
		// 活期保年收益
		localAnnualTv.setText(entity.annualInterestRate + "%");
		ViewStateHelper.setRateHint(entity, annualIncreaseTv);
		// 活动奖励
		if (entity.activityRate == 0) {
			activityAwardView.setVisibility(View.GONE);
		} else {
			activityAwardView.setVisibility(View.VISIBLE);
			activityAwardView.setText(PriceTextFormatter
					.formatMoneyOneDecimal("" + entity.activityRate) + "%");
		}

		// Names containing "新手" hide the base rate, the increase text and the explanation;
		// otherwise the base rate always shows fultrueRate, and the explanation is hidden only
		// when rateDescription is empty.
		if (entity.scfName.contains("新手")) {
			baseRatoView.setVisibility(View.GONE);
			annualIncreaseTv.setVisibility(View.GONE);
			getLocalAnnualToastTv.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(entity.rateDescription)) {
				baseRatoView.setText(entity.fultrueRate + "%");
			} else {
				baseRatoView.setText(entity.fultrueRate + "%");
				getLocalAnnualToastTv.setVisibility(View.GONE);
			}
		}

		// 还款方式
		repaymentWayView.setText("复利模式");
		// 本息保障
		safeguardView.setText(entity.smName);

		// 需要联网获取底层债权
		demandCreditorEngin.loadDemandCreditors(100, 1, entity, "");
	}

	/** 网络交互处理类 */
	private void initNet() {
		/** 活期宝详情的请求 */
		redeemDetailEngin = new RedeemDetailEngin() {
			@Override
			protected void onNetError() {
				// On network failure the content becomes the no-net layout; refreshData resends
				// the request with the current entity.
				hideCustomLoading();
				setContentLayout(R.layout.include_nonet);
			}

			@Override
			protected void onHandleComplete(String str) {
				hideCustomLoading();
				NetEntity state = verfyState(str, DemandDetailsAct.this);
				// A null result shows the no-data layout; any rcode other than 1 parses data into
				// entity and rebuilds the view; rcode 1 leaves the screen unchanged with loading
				// hidden.
				if (state == null) {
					setContentLayout(R.layout.include_nulldata);
				} else if (state.rcode != 1) {// 请求成功
					entity = JSON.parseObject(state.data, DemandEntity.class);
					initView(entity);
				}
			}
		};
		/** 活期宝详情，底层债权请求 */
		demandCreditorEngin = new DemandCreditorEngin() {
			@Override
			protected void onNetError() {
				// The adapter gets a different flag for each failure: 2 on network error, 3 when
				// verfyState returns null, 1 when the list is null or empty.
				adapter.setNoDataFlag(2);
			}

			@Override
			protected void onHandleComplete(String str) {
				hideCustomLoading();
				NetEntity state = verfyState(str, DemandDetailsAct.this);
				if (state == null) {
					adapter.setNoDataFlag(3);
				} else {
					list = JSON.parseArray(state.dataList, CreditorEntity.class);
					if (list != null && list.size() > 0) {
						adapter.setData(list);
					} else {
						adapter.setNoDataFlag(1);
					}
				}
			}
		};
		devcontractEngin = new DevcontractEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String str) {
				hideCustomLoading();
				NetEntity state = verfyState(str, DemandDetailsAct.this);

				// A null result and rcode 1 both end in the failure toast; any other rcode opens
				// the contract page.
				if (state == null) {// 获取数据无结果
					showToast("合同获取失败！");
				} else if (state.rcode != 1) {// 请求成功
					// This local NetEntity shadows the DemandEntity field inside this branch; its
					// contractUrl is passed as htmlData to BannerWebViewAct.
					NetEntity entity = JSON.parseObject(state.data,
							NetEntity.class);
					getExtras().putString("titleName", "合同详情");
					getExtras().putString("htmlData", entity.contractUrl);// 合同地址
					// 去相应详情页面
					startActivity(BannerWebViewAct.class);
				} else {// 请求失败
					showToast("合同获取失败！");
				}
			}
		};

	}

	/** 列表项的点击事件 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked creditor is handed to CreditorDetailsAct under the key "currentId".
		CreditorEntity item = adapter.getItem(position);
		getExtras().putSerializable("currentId", item);
		startActivity(CreditorDetailsAct.class);
	}

	/**
	 * 赎回按钮的点击事件
	 * 
	 * @param view
	 *            赎回按钮
	 */
	public void commitBuy(View view) {

		Log.i("roi", "1111");
		// Passes the current entity to the redeem screen; request code 2006 is the one
		// onActivityResult checks.
		getExtras().putSerializable("redeemdemand", entity);
		// 请求码为：2006 的跳转
		startActivityForResult(RedeemDetailsAct.class, 2006);
	}

	/** 右上角合同标题的点击事件 */
	public void onRight(View view) {
		// The intent extra until the detail response replaces it.
		if (entity != null) {
			// 活期宝电子合同
			RegulaerEntity entitys = new RegulaerEntity();
			// Builds the contract request from standardId and, when currentId is non-empty, its
			// integer value as bidId; a non-numeric currentId throws NumberFormatException here.
			entitys.standardId = entity.standardId;
			if (!TextUtils.isEmpty(entity.currentId)) {
				entitys.bidId = Integer.parseInt(entity.currentId);
			}
			// Hidden again in either callback of the contract request.
			showCustomLoading();
			devcontractEngin.requestContract(AccountHelper.loadAccount(this), entitys);
		}

	}

	/** 收起按钮监听 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked expands the asset, income and detail views; unchecked hides them, and each path
		// also switches the button text.
		if (isChecked) {
			unFoldView();
		} else {
			packUpView();
		}
	}

	/** 展开详情 */
	private void unFoldView() {
		buyCapitalView.setVisibility(View.VISIBLE);
		accruedIncomeView.setVisibility(View.VISIBLE);
		detailsLl.setVisibility(View.VISIBLE);
		// 切换按钮显示文字
		demandCb.setText(R.string.packup);
	}

	/** 收起详情 */
	private void packUpView() {
		buyCapitalView.setVisibility(View.GONE);
		accruedIncomeView.setVisibility(View.GONE);
		detailsLl.setVisibility(View.GONE);
		// 切换按钮显示文字
		demandCb.setText(R.string.lookdetails);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 for request 2006 closes this screen as well; other results leave it open.
		if (requestCode == 2006 && resultCode == 1) {
			finish();
		}
	}
	
	/**
	 * Re-requests with the last parsed detail, or the intent extra if none has loaded yet.
	 */
	public void refreshData(View view) {
		Account account = AccountHelper.loadAccount(this);
		redeemDetailEngin.requestRedeemDetail(account, entity);
		showCustomLoading();
	}
}
