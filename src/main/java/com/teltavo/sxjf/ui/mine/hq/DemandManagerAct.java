/*
 * Shows a user's demand-deposit totals above three tabs of redeem records hosted by PageControl.
 * Totals are requested on every onResume and filled in by setData. The invest button asks for a
 * new product, and if one with a non-zero id comes back it opens that product's detail screen,
 * with its name split into a base name and a bracketed activity part. Each tab fragment reports
 * loading start and end through the two listener interfaces, and load-more from the pull layout is
 * routed to the fragment of the current tab. Pull-down is switched off and onRefresh does nothing.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandManagerEngin;
import com.teltavo.sxjf.net.mine.DemandNewBidEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.widget.TabIndicator;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 活期宝管理
 */
public class DemandManagerAct extends YTZBaseActivity implements
		LoadingStartListener, LoadingDismissListener,
		PullToRefreshLayout.OnRefreshListener {

	// 昨日收益
	@ViewInject(id = R.id.tv_yday_income)
	private TextView mTv_yday_income;
	// 本息
	@ViewInject(id = R.id.tv_demand_capital)
	private TextView mTv_demand_capital;
	// 收益
	@ViewInject(id = R.id.tv_demand_interest)
	private TextView mTv_demand_interest;
	// 应赎回
	@ViewInject(id = R.id.rb_should_redeem)
	private RadioButton shouldRedeemRb;
	// 可投钱
	@ViewInject(id = R.id.tv_authCommit, click = "demandInComeClick")
	private TextView demandIncomeTv;

	@ViewInject(id = R.id.refreshlayout_demand)
	private PullToRefreshLayout refrhLayoutDemand;
	@ViewInject(id = R.id.rg_redeem)
	private TabIndicator rgs;
	@ViewInject(id = R.id.myScrollView)
	private StickScrollView myScrollView;

	/**
	 * The order of adding sets the tab index: 0 should-redeem, 1 redeeming, 2 redeemed, matching
	 * the index check and the onLoadMore switch.
	 */
	private List<Fragment> fragmentlist = new ArrayList<Fragment>();
	private PageControl pageControl;
	// 应赎回fragment
	private RedeemShouldFragment shouldFragment;
	// 赎回中fragment
	private RedeemingFragment redeemingFragment;
	// 已赎回fragment
	private RedeemedFragment redeemedFragment;

	private DemandManagerEngin demandManagerEngin;
	private DemandNewBidEngin demandNewBidEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.demand_manager, true, R.string.bathRedeem);
		setContentLayout(R.layout.activity_demandmanager);

		// Checks the first tab to match the start index 0 given to PageControl.
		shouldRedeemRb.setChecked(true);
		shouldFragment = new RedeemShouldFragment();
		redeemingFragment = new RedeemingFragment();
		redeemedFragment = new RedeemedFragment();

		// Each fragment gets this activity as both listeners, so its loading drives this screen's
		// indicator and its end also finishes load-more.
		shouldFragment.setLoadingsucceed(this);
		shouldFragment.setLoading(this);
		redeemingFragment.setLoadingsucceed(this);
		redeemingFragment.setLoading(this);
		redeemedFragment.setLoadingsucceed(this);
		redeemedFragment.setLoading(this);
		refrhLayoutDemand.setOnRefreshListener(this);
		myScrollView.setPullDownEnable(false);

		fragmentlist.add(shouldFragment);
		fragmentlist.add(redeemingFragment);
		fragmentlist.add(redeemedFragment);

		pageControl = new PageControl(this, fragmentlist,
				R.id.frme_redeemed, rgs, 0);
		// onResume, which sends the first request, runs after onCreate, so the request objects
		// exist by then.
		initNet();
		pageControl
				.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {
					@Override
					@SuppressLint("ResourceAsColor")
					public void OnRgsExtraCheckedChanged(RadioGroup group,
							int checkedId, int index) {
						// The invest button shows only on tab 0; rgs.scroll moves the tab
						// indicator to the chosen index.
						if (index != 0) {
							demandIncomeTv.setVisibility(View.GONE);
						} else {
							demandIncomeTv.setVisibility(View.VISIBLE);
						}
						rgs.scroll(index, 0f);
					}
				});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Account account = AccountHelper.loadAccount(this);
		// Reloading on each resume refreshes the totals after returning from the batch-redeem or
		// invest screens.
		demandManagerEngin.loadDemandStatistics(account);
		showCustomLoading();
	}

	private void initNet() {
		/** 活期宝收益统计 */
		demandManagerEngin = new DemandManagerEngin() {
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String str) {
				hideCustomLoading();
				NetEntity state = verfyState(str, DemandManagerAct.this);
				// A null result does nothing more; any rcode other than 1 fills in the totals;
				// rcode 1 shows the error toast.
				if (state != null) {
					if (state.rcode != 1) {// 请求成功

						DemandEntity dentity = JSON.parseObject(state.data,
								DemandEntity.class);
						setData(dentity);
					} else {// 请求失败
						showToast(R.string.error_data);
					}
				}
			}
		};
		demandNewBidEngin = new DemandNewBidEngin() {
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String str) {
				hideCustomLoading();
				NetEntity state = verfyState(str, DemandManagerAct.this);
				if (state != null) {
					if (state.rcode != 1) {// 请求成功

						DemandEntity dentity = JSON.parseObject(state.data,
								DemandEntity.class);
						// A null entity or a newStandardId of 0 ends in the "当前无可投" toast instead
						// of opening a product.
						if(dentity != null && dentity.newStandardId !=0){
							// When a bracketed part is found, removeBracketContent strips it to
							// form scfName; otherwise the full name is used, and ACTIVITY then
							// carries null.
							String activity = StringDateUtil.getFirstBracketContent(dentity.newScfname);
							String scfName;
							if (activity != null) {
								scfName = StringDateUtil.removeBracketContent(dentity.newScfname);
							}else {
								scfName = dentity.newScfname;
							}
							getExtras().putInt("ProductEntity", dentity.newStandardId);
							getExtras().putString("SCFNAME", dentity.newStandardTypeName+(scfName));
							getExtras().putString("ALL_SCFNAME", dentity.newScfname);
							getExtras().putString("ACTIVITY", (activity));

							startActivityForResult((NewDemandDetailsActGai.class), 1300);
						}else{
							showToast("当前无可投");
						}
					} else {// 请求失败
						showToast(R.string.error_data);
					}
				}
			}
		};

	}

	/**
	 * All three sums are formatted with formatMoney; yesterday's income is then set through
	 * setAccountMoneyTextPlain, while the other two go straight to their text views.
	 */
	private void setData(DemandEntity dentity) {

		// 昨日收益
		PriceTextFormatter.setAccountMoneyTextPlain(this,
				PriceTextFormatter.formatMoney("" + dentity.currentSumYesterdayInterest),
				mTv_yday_income);
		// 本息
		mTv_demand_capital.setText(PriceTextFormatter.formatMoney("" + dentity.currentSumBuyMoney));
		// 收益
		mTv_demand_interest
				.setText(PriceTextFormatter.formatMoney("" + dentity.currentSumInterest));

	}

	/** 右上角批量赎回按钮的点击事件 */
	public void onRight(View view) {
		// Records a StatService custom event with the same key and an empty value, then opens the
		// batch-redeem list with request code 2005.
		Properties p = new Properties();
		p.setProperty("yhzx.xqb.plsh", "");
		StatService.trackCustomKVEvent(this, "yhzx.xqb.plsh", p);
		startActivityForResult(BatchRedeemListAct.class, 2005);
	}

	/** 活期宝按钮的点击事件,前往按钮 */
	public void demandInComeClick(View view) {
		// Records a StatService custom event before requesting the new product, whose response
		// opens the product screen.
		Properties p = new Properties();
		p.setProperty("yhzx.xqb.mr", "");
		StatService.trackCustomKVEvent(this, "yhzx.xqb.mr", p);
		Account account = AccountHelper.loadAccount(this);
		demandNewBidEngin.loadNewStandards(account);
		showCustomLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key down finishes the screen; every other key returns false without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return false;
	};

	@Override
	public void onDismisLoading() {
		hideCustomLoading();
		// Any fragment finishing a load ends the pull layout's load-more state.
		refrhLayoutDemand.loadMoreFinish(true);
	}

	@Override
	public void onBeginLoading() {
		showCustomLoading();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Only tabs 0 to 2 are routed; any other index does nothing, as does a null pageControl.
		if (pageControl != null)
			switch (pageControl.currentTab) {
			case 0:
				shouldFragment.onLoadMore();
				break;
			case 1:
				redeemingFragment.onLoadMore();
				break;
			case 2:
				redeemedFragment.onLoadMore();
				break;
			default:
				break;
			}
	}
}
