/*
 * Hosts the coin screen: a header with available and consumed totals, and two tabs, income and
 * expenditure, each a fragment switched by PageControl inside frme_e_coin. The activity registers
 * itself as both fragments' loading start and dismiss listener, so their requests drive the shared
 * loading overlay and the pull layout's load-more state. The pull layout's load-more event is
 * routed to whichever fragment is on the current tab, while onResume refetches the header totals
 * through ECionManagerEngin. A second engine, for the rule text, opens a web view when its
 * response arrives.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.MyECoinEntity;
import com.teltavo.sxjf.net.mine.ECionManagerEngin;
import com.teltavo.sxjf.net.mine.EcionRuleEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.TabIndicator;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 描述:我的E币
 * 
 */
public class ECoinManagerAct extends YTZBaseActivity implements
		LoadingStartListener, LoadingDismissListener,
		PullToRefreshLayout.OnRefreshListener {
	@ViewInject(id = R.id.tv_used_e_coin)
	private TextView usedECoinTv;
	@ViewInject(id = R.id.tv_should_e_coin)
	private TextView shouldECoinTv;
	@ViewInject(id = R.id.tv_expand_store)
	private TextView expandStoreTv;

	@ViewInject(id = R.id.rg_tab)
	private TabIndicator rgs;
	@ViewInject(id = R.id.refreshlayout_ecoin)
	private PullToRefreshLayout refreshlayoutEcoin;
	@ViewInject(id = R.id.sc_stick)
	private StickScrollView sc_stick;
	@ViewInject(id = R.id.act_e_bg)
	private RelativeLayout act_e_bg;

	/**
	 * Order matters: index 0 is income and index 1 is expenditure, matching the tab numbers
	 * onLoadMore switches on.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ECoinIncomeFragment incomeFragment;
	private ECoinExpendFragment expendFragment;
	private PageControl pageControl;
	private ECionManagerEngin eCionManagerEngin;
	private EcionRuleEngin ecionRuleEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.e_coin, true, R.string.get_e_coin);
		setContentLayout(R.layout.act_e_coin);
		initView();
		incomeFragment = new ECoinIncomeFragment();
		expendFragment = new ECoinExpendFragment();
		incomeFragment.setLoadingSucceed(this);
		incomeFragment.setLoading(this);
		expendFragment.setLoadingsucceed(this);
		expendFragment.setLoading(this);
		fragmentList.add(incomeFragment);
		fragmentList.add(expendFragment);
		refreshlayoutEcoin.setOnRefreshListener(this);
		// Pull-down on the sticky scroll view is turned off and onRefresh is empty, so only
		// load-more gestures have an effect.
		sc_stick.setPullDownEnable(false);
		pageControl = new PageControl(this, fragmentList, R.id.frme_e_coin,
				rgs, 0);
		pageControl
				.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup group,
							int checkedId, int index) {
						// Keeps the tab indicator's position in step with the tab selected through
						// PageControl.
						rgs.scroll(index, 0);
					}
				});
		initNet();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests page 1 with second argument 1, a different value from the income fragment's 2,
		// and the callback reads a single object from data rather than a list.
		eCionManagerEngin.loadIntegralList(1, 1,
				AccountHelper.loadAccount(this));
		showCustomLoading();
	}

	private void initNet() {
		eCionManagerEngin = new ECionManagerEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String content) {
				hideCustomLoading();
				NetEntity entity = this.verfyState(content,
						ECoinManagerAct.this);
				if (entity == null) {
					showToast(R.string.error_data);
				} else {
					// Any rcode other than 1 is treated as success and parsed into the header;
					// rcode 1 shows the data error toast.
					if (entity.rcode != 1) {
						MyECoinEntity ecoinEntity = JSON.parseObject(
								entity.data, MyECoinEntity.class);
						setData(ecoinEntity);
					} else {
						showToast(R.string.error_data);
					}
				}
			}
		};
		ecionRuleEngin = new EcionRuleEngin() {

			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String content) {
				hideCustomLoading();
				NetEntity entity = this.verfyState(content,
						ECoinManagerAct.this);
				if (entity != null) {
					// The data field holds a nested NetEntity whose result string is passed on as
					// the isHtml extra, with htmlData set to 0.
					NetEntity netEntity = JSON.parseObject(entity.data,
							NetEntity.class);
					getExtras().putString("titleName", "星钻规则");
					getExtras().putString("isHtml", netEntity.result);
					getExtras().putInt("htmlData", 0);
					startActivity(StoreWebViewAct.class);
				}
			}
		};
	}

	private void setData(MyECoinEntity entity) {
		// Both totals are turned into strings by concatenation and formatted to one decimal; the
		// available amount goes through setProductMoneyText onto shouldECoinTv, the consumed
		// amount straight onto usedECoinTv.
		PriceTextFormatter
				.setProductMoneyText(
						this,
						PriceTextFormatter.formatMoneyOneDecimal(entity.availableIntegral
								+ ""), shouldECoinTv);
		usedECoinTv.setText(PriceTextFormatter
				.formatMoneyOneDecimal(entity.xiaohaoIntegral + ""));
	}

	public void toEcionStoreClick(View view) {
		getExtras().putBoolean("GOODS_TYPE", false);
		startActivity(MaterialExchangeRecordAct.class);
	}

	public void onRight(View view) {
		Account account = AccountHelper.loadAccount(this);
		// Opens the rule page only when an account is stored and its id is non-zero; otherwise the
		// right title button does nothing.
		if (account != null) {
			if (account.id != 0) {
				getExtras().putString("titleName", "星钻规则");
				getExtras()
						.putString("isHtml", "https://www.lender.example/html5/agrement/agrement1.htm");
				getExtras().putInt("htmlData", 0);
				startActivity(AboutUsAct.class);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back key down finishes the activity and reports the event consumed; every other key
		// returns false without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			result = true;
		}
		return result;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Tab indexes other than 0 and 1 fall to default and do nothing.
		switch (pageControl.currentTab) {
		case 0:
			incomeFragment.onLoadMore();
			break;
		case 1:
			expendFragment.onLoadMore();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBeginLoading() {
		showCustomLoading();
	}

	@Override
	public void onDismisLoading() {
		hideCustomLoading();
		// Closing load-more here lets each fragment finish the pull gesture through the same
		// dismiss callback it uses for its loading overlay.
		refreshlayoutEcoin.loadMoreFinish(true);
	}

	private void initView() {
		ScreenAdapter2 adapter = new ScreenAdapter2(this);
		// Sizes the header background and the available-coin text margins relative to the screen
		// via ScreenAdapter2 factors.
		adapter.setLayoutSize(act_e_bg, 1, 0.361f);
		adapter.setScaledMargins(shouldECoinTv, 0.076f, 0.067f, 0, 0);
	}

}
