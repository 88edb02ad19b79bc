/*
 * Shows one product's detail page. onCreate reads the product id and name from the intent and
 * builds two request engines, and every onResume requests the detail again and, for a logged-in
 * user on a product whose name contains 新手, also asks whether the user may buy it. The detail
 * callback fills the header views, sets the progress bar, starts a publish countdown and rebuilds
 * the three tab fragments, while the entitlement callback stores newEntity. The two replies can
 * arrive in either order, so setData, setButtonClickState, the countdown handler and the
 * entitlement callback each check newEntity before enabling the buy button. Leaving the page
 * returns the loaded product to the caller with result code 1300.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.NewDemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductDetailEngin;
import com.teltavo.sxjf.net.product.isFirstDemandEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.TabIndicator;
import com.teltavo.sxjf.widget.numberprogress.NumberProgressView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 标详情page
 *
 */
public class DemandDetailAct extends YTZBaseActivity implements LoadingStartListener, LoadingDismissListener, PullToRefreshLayout.OnRefreshListener{
	@ViewInject(id = R.id.myScrollView)
	private StickScrollView myScrollView;
	@ViewInject(id = R.id.refreshlayout_demand)
	private PullToRefreshLayout refreshlayoutDemand;
	
	@ViewInject(id = R.id.tv_interestYear)
	private TextView interestYearTv;//收益率
	@ViewInject(id = R.id.tv_SurplusMoney)
	private TextView surplusMoneyTv;//可投金额
	@ViewInject(id = R.id.tv_TotalMoney)
	private TextView totalMoneyTv;//总金额
	@ViewInject(id = R.id.view_RepaymentWay)
	private StaticDataView repaymentWayView;//还款方式
	@ViewInject(id = R.id.view_startMoney)
	private StaticDataView startMoneyView;//起投金额	
				
	@ViewInject(id = R.id.tv_projectName)
	private TextView projectNameTv;
	@ViewInject(id = R.id.tv_projectTime)
	private TextView projectTime;
	@ViewInject(id = R.id.numberProgressBar)
	private NumberProgressView nbp;
		
	@ViewInject(id = R.id.tv_demandCommitBuy, click = "commitBuyClick")
	private TextView commitBuyTv;//认购
	
	@ViewInject(id = R.id.rb_projectIntroduction)
	private RadioButton projectIntroduction;//项目
	
	private List<Fragment> fragmentlist;
	private DemandRecordFragment demandRecordFragment;
	private CreditorRecordFragment creditorRecordFragment;
	
	private ProductEntity productEntity;
	private ProductDetailEngin productDetailEngin;
	private isFirstDemandEngin isFirstDemandEngin;
	private CodeCountDownTimer productTimer;
	
	@ViewInject(id = R.id.rg_tab)
	private TabIndicator rg_tab;
	private PageControl pageControl;
	
	/**
	 * Bound to the same view id and click method as commitBuyTv, so both fields point at the buy
	 * button; the rest of the class changes the button through this field.
	 */
	@ViewInject(id = R.id.tv_demandCommitBuy, click = "commitBuyClick")
	private TextView authCommit;
	
	@ViewInject(id = R.id.view_safeguard)
	private StaticDataView safeguardView;// 安全保障
	@ViewInject(id = R.id.view_ActivityAward)
	private StaticDataView activityAwardView; // 活动奖励
	@ViewInject(id = R.id.rela_rato_comprise, click = "ratoCompriseClick")
	private RelativeLayout ratoCompriseRl;
	@ViewInject(id = R.id.tv_rato_comprise)
	private TextView ratoCompriseTv; // 加息
	/**
	 * Product id read from the intent extra "ProductEntity"; every detail request is sent with it.
	 */
	private int standardId;
	/**
	 * Product name from the intent; onResume requests entitlement only when it contains 新手.
	 */
	private String scfName;
	/**
	 * Entitlement reply, null until that reply arrives and never requested for products whose name
	 * lacks 新手; while it is null the buy-button checks ignore it.
	 */
	private NewDemandEntity newEntity;
	
	/**
	 * Receives ticks from the CodeCountDownTimer started in setProductTimer. While it counts, the
	 * button is disabled and shows the remaining time from msg.obj; when it ends, the button is
	 * enabled unless newEntity says the user is not entitled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// 1103: 倒计时进行中, 1104: 倒计时结束
			if (msg.what == 1103) {
				authCommit.setText(msg.obj.toString() + "后发布");
				authCommit.setBackgroundResource(R.drawable.shape_noclick);
				authCommit.setEnabled(false);
			} else if (msg.what == 1104) {
				if (newEntity != null && !newEntity.entitledFlg) {
					authCommit.setEnabled(false);
					authCommit.setText("不符合购买资格");
					authCommit.setBackgroundResource(R.drawable.shape_noclick);
					return;
				}
				authCommit.setEnabled(true);
				authCommit.setText(R.string.bidnow);
				authCommit.setBackgroundResource(R.drawable.btn_button);
			}
		}
	};

	@Override
	protected void initData() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.productDetail, false,
				R.string.empty);
		// The int id is read under the key "ProductEntity"; the intent must carry extras, as there
		// is no fallback.
		standardId = getIntent().getExtras().getInt("ProductEntity");
		scfName = getIntent().getExtras().getString("SCFNAME");

		// The layout is set before any injected view is touched below.
		setContentLayout(R.layout.activity_demanddetail);

		projectIntroduction.setChecked(true);
		refreshlayoutDemand.setOnRefreshListener(this);
		myScrollView.setPullDownEnable(false);
		myScrollView.setPullUpEnable(false);
		// The engines are created here because onResume, which runs after onCreate, sends its
		// requests through them.
		initNet();
	}

	/**
	 * Both engines are anonymous subclasses whose callbacks do the parsing and UI updates; only
	 * the detail engine hides the loading dialog that onResume shows.
	 */
	private void initNet() {
		productDetailEngin = new ProductDetailEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity entity = verfyState(result, DemandDetailAct.this);
				if (entity == null) {
					showToast(R.string.error_data);
				} else {
					// An rcode of 1 is treated as failure; any other value is parsed as a
					// ProductEntity.
					if (entity.rcode != 1) {
						productEntity = JSON.parseObject(entity.data,
								ProductEntity.class);
						setData(productEntity);
						// The bar shows the sold share as a percentage: if remain divided by total
						// gives 0.25, s is 25 and the bar is set to 75, while a remain of 0 or
						// below shows 100.
						if (productEntity.projectRemain <= 0) {
							nbp.setProductProgress(100);
						} else {
							float g = productEntity.projectRemain
									/ productEntity.projectMoney;
							int s = (int) (g * 100);
							int ss = 100 - s;
							nbp.setProductProgress(ss);
						}
						// The tab fragments are rebuilt on every successful detail reply, so after
						// each resume they hold the newly loaded product.
						setProudctData(entity);
					} else {
						showToast(R.string.error_data);
					}
				}
			}
		};
		isFirstDemandEngin = new isFirstDemandEngin() {

			@Override
			protected void onHandleComplete(String result) {
				NetEntity entity = verfyState(result, DemandDetailAct.this);
				if (entity != null) {
					// Same rcode rule as the detail reply; an entitled user changes nothing here,
					// because the button state is set by setData or the countdown.
					if (entity.rcode != 1) {
						newEntity = JSON.parseObject(entity.data,
								NewDemandEntity.class);
						if (!newEntity.entitledFlg) {
							authCommit.setEnabled(false);
							authCommit.setText("不符合购买资格");
							authCommit.setBackgroundResource(R.drawable.shape_noclick);
						}
					}
				}
			}

			// Network errors on the entitlement request are ignored, so newEntity keeps its
			// previous value.
			@Override
			protected void onNetError() {
			}
		};
	}

	/**
	 * Fills the header from the loaded product, then decides the button state. A positive
	 * publishTime starts a countdown unless newEntity already marks the user as not entitled, in
	 * which case it returns early and setButtonClickState is not called.
	 */
	private void setData(ProductEntity entity) {
		projectNameTv.setText(entity.standardTypeName);
		projectTime.setText(entity.scfName);
		// The yield is shown as a range, annualInterestRate~endRate.
		interestYearTv.setText(PriceTextFormatter.buildRatioNewSpan(this, ""
				+ entity.annualInterestRate));
		interestYearTv.append("~");
		interestYearTv.append(PriceTextFormatter.buildRatioNewSpan(this, ""
				+ entity.endRate));
		
		//新手标
		if(!TextUtils.isEmpty(entity.scfName) && entity.scfName.contains("新手")){
			// For products whose name contains 新手, the range is replaced by the single base rate
			// and the rate-breakdown text is hidden.
			interestYearTv.setText("");
			interestYearTv.setText(PriceTextFormatter.buildRatioNewSpan(this, ""
					+ entity.annualInterestRate));
			ratoCompriseTv.setVisibility(View.GONE);
		}
		
		surplusMoneyTv.setText(PriceTextFormatter.formatMoneyOneDecimal(String
				.valueOf(entity.projectRemain)));
		totalMoneyTv.setText("/"
				+ PriceTextFormatter.formatMoneyYuan(""
						+ entity.projectMoney));
		
		repaymentWayView.setText("复利模式");// 固定值
		
		startMoneyView.setText(entity.startMoney+"元");// 起投金额
		if (!TextUtils.isEmpty(entity.smName)) {
			safeguardView.setVisibility(View.VISIBLE);
			safeguardView.setText(entity.smName);
		}
		// 活动奖励
		if(entity.rewardInterestRate != 0.0f){
			// The reward row is made visible only for a non-zero reward rate, formatted through
			// the R.string.ratio pattern.
			activityAwardView.setVisibility(View.VISIBLE);
			activityAwardView.setText(String
					.format(getResources().getString(
							R.string.ratio), ""
							+ entity.rewardInterestRate));
		}
		
		if (entity.publishTime > 0) {
			
			if(newEntity!=null && !newEntity.entitledFlg){
				authCommit.setEnabled(false);
				authCommit.setText("不符合购买资格");
				authCommit.setBackgroundResource(R.drawable.shape_noclick);
				return;
			}
			
			setProductTimer(entity.publishTime, true);
		}
		setButtonClickState(entity);
	}

	/**
	 * Builds ProductDemandFragment, DemandRecordFragment and CreditorRecordFragment in tab order.
	 * All three share one Bundle carrying productEntity under "productDetails", the key
	 * DemandRecordFragment reads in initContentView.
	 */
	private void setProudctData(NetEntity entity) {

		fragmentlist = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		bundle.putSerializable("productDetails", productEntity);
		ProductDemandFragment productDemandFragment = new ProductDemandFragment();
		productDemandFragment.setArguments(bundle);
		fragmentlist.add(productDemandFragment);
		demandRecordFragment = new DemandRecordFragment();
		demandRecordFragment.setArguments(bundle);
		fragmentlist.add(demandRecordFragment);

		creditorRecordFragment = new CreditorRecordFragment();
		creditorRecordFragment.setArguments(bundle);
		fragmentlist.add(creditorRecordFragment);

		// The PageControl is created only while the activity is not finishing, since the reply can
		// arrive after the user has left.
		if (!this.isFinishing()) {
			pageControl = new PageControl(this, fragmentlist,
					R.id.frme_productDetail, rg_tab, 0);
			pageControl
					.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {

						@SuppressLint("ResourceAsColor")
						public void OnRgsExtraCheckedChanged(RadioGroup group,
								int checkedId, int index) {
							// Pull-up is enabled only on tab index 1, the second fragment in
							// fragmentlist, and disabled on every other tab.
							if (index == 1) {
								myScrollView.setPullUpEnable(true);
							} else {
								myScrollView.setPullUpEnable(false);
							}
							rg_tab.scroll(index, 0);
						}
					});
		}
	}

	/**
	 * State 1 enables the quick-buy button unless newEntity forbids it. Any other state shows its
	 * name from R.array.stateName, so state must be a valid index into that array, and the
	 * button's enabled state and background are left as they were.
	 */
	private void setButtonClickState(ProductEntity entity) {
		if (entity.state != 1) {
			String[] stateNameList = getResources().getStringArray(
					R.array.stateName);
			authCommit.setText(stateNameList[entity.state]);
		} else {
			authCommit.setEnabled(true);
			authCommit.setBackgroundResource(R.drawable.btn_button);
			authCommit.setText(R.string.quickbuy);
			if(newEntity!=null && !newEntity.entitledFlg){
				authCommit.setEnabled(false);
				authCommit.setText("不符合购买资格");
				authCommit.setBackgroundResource(R.drawable.shape_noclick);
			}
		}
	}

	/**
	 * The previous timer is cancelled first so only one timer posts to mHandler; time is
	 * multiplied by 1000 and an interval of 1000 is passed along with isQi and mHandler.
	 */
	private void setProductTimer(long time, boolean isQi) {
		if (productTimer != null) {
			productTimer.cancel();
		}
		productTimer = new CodeCountDownTimer(time * 1000, 1000, isQi, mHandler);
		productTimer.start();
	}

	@Override
	protected void onPause() {
		// The countdown stops while the page is hidden; onResume requests the detail again, and
		// its reply restarts the timer from the fresh publishTime.
		super.onPause();
		if (productTimer != null) {
			productTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the product when the user comes back from the login
		// or tender pages started here.
		productDetailEngin.requestProductDetail(standardId);
		// An account id of 0 is treated as not logged in, here and in commitBuyClick.
		if (AccountHelper.loadAccount(DemandDetailAct.this).id != 0 && !TextUtils.isEmpty(scfName) && scfName.contains("新手")) {
			isFirstDemandEngin.requestIsFirstDemand(AccountHelper
					.loadAccount(DemandDetailAct.this));
		}
		// The loading dialog shown here is hidden by the detail engine's callbacks on both success
		// and network error.
		showCustomLoading();
	}

	/**
	 * Without a login, LoginAct is opened with isLogin set. Otherwise DemandTenderAct gets the
	 * product id and, when an entitlement reply exists, its newHandLimitMoney as MONEY;
	 * productEntity must already be loaded for that branch.
	 */
	public void commitBuyClick(View view) {
		if (AccountHelper.loadAccount(this).id == 0) {
			getExtras().putBoolean("isLogin", true);
			startActivity(LoginAct.class);
		} else {
			getExtras().putInt("ProductEntity", productEntity.standardId);
			if (newEntity != null) {
				getExtras().putInt("MONEY", newEntity.newHandLimitMoney);
			}
			startActivity(DemandTenderAct.class);
		}
	}

	// 收益率点击事件
	public void ratoCompriseClick(View view) {
		// Opens RatoCompriseAct with the whole loaded product and isBuy set to true.
		getExtras().putSerializable("ProductEntity", productEntity);
		getExtras().putBoolean("isBuy", true);
		startActivity(RatoCompriseAct.class);
	}

	
	/**
	 * The back key on ACTION_DOWN is consumed and routed through setResult so the caller receives
	 * the product; every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isconsume = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				isconsume = true;
				setResult();
			}
		}

		return isconsume;
	}

	@Override
	public void onBack(View view) {
		setResult();
	}

	/**
	 * Result code 1300, with the product under PRODUCT, is set only once a detail reply has loaded
	 * productEntity; the page finishes either way.
	 */
	private void setResult() {
		if (productEntity != null) {
			Intent it = new Intent();
			Bundle bd = new Bundle();
			bd.putSerializable("PRODUCT", productEntity);
			it.putExtras(bd);
			setResult(1300, it);
		}
		finish();
	}

	/**
	 * Re-requests the detail for the same id and shows the same loading dialog as onResume.
	 */
	public void refreshData(View view) {
		productDetailEngin.requestProductDetail(standardId);
		showCustomLoading();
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
		
	}
	/**
	 * Besides hiding the loading dialog, this closes any pull-up load in progress on this page's
	 * refresh layout.
	 */
	@Override
	public void onDismisLoading() {
		hideCustomLoading();
		refreshlayoutDemand.loadMoreFinish(true);
	}
}
