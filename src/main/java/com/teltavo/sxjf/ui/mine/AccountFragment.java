/*
 * Shows the signed-in user's account page: a pull-to-refresh list whose header holds a greeting,
 * avatar, total assets, balance, accrued income, yesterday's income and pending principal, with a
 * menu of entries below. initContentView builds the list and header, creates the AccountPageEngin
 * callback, then sizes the header views. Every refresh path (pull, MainActivity's callback,
 * returning from request code 1009) goes through refursh, whose network reply is saved through
 * AccountHelper and rendered by setData. The masking flag isXiaoYanjing is persisted through
 * AccountHelper and shared by the eye click handler and setData.
 */
package com.teltavo.sxjf.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.AccountMenuAdapter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.DataProvider;
import com.teltavo.sxjf.net.mine.AccountPageEngin;
import com.teltavo.sxjf.ui.account.AccountAct;
import com.teltavo.sxjf.ui.account.DepositfundAct;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.huodong.HuoDManagerAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.mine.acc.ManagerBankCardAct;
import com.teltavo.sxjf.ui.mine.acc.TradingRecordActivity;
import com.teltavo.sxjf.ui.mine.activites.CouponManagerAct;
import com.teltavo.sxjf.ui.mine.activites.ECoinManagerAct;
import com.teltavo.sxjf.ui.mine.dq.RegularManagerAct;
import com.teltavo.sxjf.ui.mine.fund.FundStatisticAct;
import com.teltavo.sxjf.ui.mine.fund.TotalProfitAct;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;
import com.teltavo.sxjf.widget.CircleImageView;
import com.teltavo.sxjf.widget.dialog.IphoneDialog;
import com.teltavo.sxjf.widget.dialog.LogSinaMimatDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.zhegaiGuideView.Guide;
import com.teltavo.sxjf.widget.zhegaiGuideView.GuideBuilder;
import com.teltavo.sxjf.widget.zhegaiGuideView.MutiComponent;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 我的
 */

@SuppressLint("ValidFragment")
public class AccountFragment extends BaseFragment implements AdapterView.OnItemClickListener, MainActivity.OnRefreshDataCallBack, PullToRefreshLayout.OnRefreshListener {
	/**
	 * Assigned again in initView(View) from the inflated content view, before setContentView is
	 * called.
	 */
	@ViewInject(id = R.id.account_menu)
	private PullListView accountMenu;

	@ViewInject(click = "onxiaoyanjingInfoClick", id = R.id.tv_xiaoyanjing)
	private TextView tv_xiaoyanjing;

	@ViewInject(id = R.id.tv_account_nick, click = "accountInfoClick")
	private TextView accountNick;

	@ViewInject(id = R.id.im_account_heat, click = "accountInfoClick")
	private CircleImageView accountHeat;

	@ViewInject(id = R.id.tv_frostMoney)
	private TextView accountFrostMoney;

	@ViewInject(id = R.id.tv_accruedIncome)
	private TextView accruedIncome;//累计收益

	@ViewInject(id = R.id.refreshlayout_account)
	private PullToRefreshLayout refreshLayoutAccount;
	/**
	 * Last formatted total assets string written by setData, kept so the eye toggle can restore
	 * the number after masking; null until the first successful load.
	 */
	private String tv_accountSinaMoney;
	/**
	 * Captions handed to DataProvider.buildMenuItems; entry i belongs to the menu row at list
	 * position i + 1, because the header view takes position 0.
	 */
	private List<String> accountData;
	@ViewInject(id = R.id.tv_head1)
	TextView tv_head1;
	@ViewInject(id = R.id.tv_head2)
	TextView tv_head2;
	@ViewInject(id = R.id.ll_head1)
	LinearLayout ll_head1;
	@ViewInject(id = R.id.ll_head2)
	LinearLayout ll_head2;

	@ViewInject(id = R.id.tv_name1)
	TextView tv_name1;
	@ViewInject(id = R.id.tv_name2)
	TextView tv_name2;

	@ViewInject(id = R.id.tv_namevalue1)
	TextView tv_namevalue1;
	@ViewInject(id = R.id.tv_namevalue2)
	TextView tv_namevalue2;
	private AccountMenuAdapter adapter_menu;
	private AccountPageEngin accountPageEngin;

	@ViewInject(click = "asssetClick", id = R.id.liner_assets)
	private RelativeLayout assetsLl;
	@ViewInject(click = "asssetClick", id = R.id.tv_account_sinaMoney)
	private TextView accountSinaMoney;//总资产

	@ViewInject(click = "accruedIncomeClick", id = R.id.ll_accruedIncome)
	private LinearLayout accruedIncomeLl;//累计收益

	@ViewInject(click = "rechargeClick", id = R.id.ll_recharge)
	private TextView ll_recharge;//充值

	@ViewInject(click = "profitDepositClick", id = R.id.ll_profit_deposit)
	private TextView ll_profit_deposit;//提现

	@ViewInject(id = R.id.iv_enterprise_image)
	ImageView iv_enterprise_image;

	@ViewInject(id = R.id.tv_enterprise_type_name)
	TextView tv_enterprise_type_name;//可用余额

	@ViewInject(id = R.id.tv_frostMoney)
	TextView tv_frostMoney;

	@ViewInject(id = R.id.rela_assets)
	private RelativeLayout assetsRela;

	/**
	 * Bound to the rl_card2 view id and opens the regular assets screen; rl_card2 below is bound
	 * to rl_card1 and opens the demand screen.
	 */
	@ViewInject(click = "xsanbiaoClick", id = R.id.rl_card2)
	private RelativeLayout rl_card1;
	@ViewInject(click = "xqianbaoClick", id = R.id.rl_card1)
	private RelativeLayout rl_card2;
	/**
	 * Target that showGuideView highlights.
	 */
	@ViewInject(id = R.id.tl_zhidao)
	private RelativeLayout tl_zhidao;

	@ViewInject(click = "inviteFriendClick", id = R.id.tv_account_invite)
	private TextView accountInviteTv;
	Guide guide;
	/**
	 * True while the total assets figure is masked; read from AccountHelper at the end of
	 * initContentView and flipped by onxiaoyanjingInfoClick.
	 */
	private boolean isXiaoYanjing;
	@SuppressLint("ValidFragment")
	public AccountFragment(MainActivity mainActivity) {
		this.activity = mainActivity;
	
	}
	private MainActivity activity;
	@Override
	protected void initContentView() {
		// initNet must run before any refresh, since onResume and refursh call accountPageEngin
		// without a null check; the masking flag is read last and consulted by each later setData.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_account, null);
		initView(contentView);
		initNet();
		setContentView(contentView);
		initView();
		isXiaoYanjing = AccountHelper.isYanjingEnabled(getActivity());
	}
	@SuppressLint("InflateParams")
	private void initView(View contentView) {
		activity.setRefreshDataCallBack(this);
		accountMenu = (PullListView)contentView.findViewById(R.id.account_menu);
		refreshLayoutAccount = (PullToRefreshLayout)contentView.findViewById(R.id.refreshlayout_account);
		//设置头部
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.account_headerview, null);
		accountMenu.addHeaderView(headView);
		accountMenu.setOnItemClickListener(this);
		adapter_menu = new AccountMenuAdapter(getActivity());
		accountMenu.setAdapter(adapter_menu);
		// The menu is first built from null data, so rows show without counts until a load
		// completes.
		adapter_menu.setData(DataProvider.buildMenuItems((List) null));
		refreshLayoutAccount.setOnRefreshListener(this);
		// Pull-up stays disabled because onLoadMore does nothing.
		accountMenu.setPullUpEnable(false);
	}

	@Override
	protected void loadData() {
		// The spinner is hidden only when AccountPageEngin reports completion or a network error.
		showLoading();
	}

	//充值
	public void rechargeClick(View view) {
		// Reports a custom key-value event to StatService, using the key both as event id and as
		// an empty property, before navigating.
		Properties prop = new Properties();
		prop.setProperty("yhzx.cz", "");
		StatService.trackCustomKVEvent(getActivity(), "yhzx.cz", prop);//自定义事件跟踪
		toIntentActivity(RechargeActivity.class);
	}

	//提现
	public void profitDepositClick(View view) {
		Properties prop = new Properties();
		prop.setProperty("yhzx.tx", "");
		StatService.trackCustomKVEvent(getActivity(), "yhzx.tx", prop);//自定义事件跟踪
		toIntentActivity(DepositfundAct.class);
	}

	//活期资产
	public void xqianbaoClick(View view) {
		toIntentActivity(DemandManagerAct.class);
	}

	//定期资产
	public void xsanbiaoClick(View view) {
		toIntentActivity(RegularManagerAct.class);
	}

	//名字头像
	public void accountInfoClick(View view) {
		// Request code 1009 makes onActivityResult reload the page when the user comes back.
		startActivityForResult(AccountAct.class, 1009);
	}

	//有眼睛和无眼睛
	public void onxiaoyanjingInfoClick(View view) {
		// Showing restores tv_accountSinaMoney; both store the choice through AccountHelper.
		if (isXiaoYanjing) {
			isXiaoYanjing = false;
			AccountHelper.setYanjingEnabled(getActivity(),false);
			// Restores the figure saved by setData; if no load has finished yet, the value passed
			// is null.
			PriceTextFormatter.setAccountMoneyText(YTZApplication.appContext, tv_accountSinaMoney, accountSinaMoney);
			tv_xiaoyanjing.setBackgroundResource(R.mipmap.iv_xiaoyanjingk);
		} else {
			isXiaoYanjing = true;
			AccountHelper.setYanjingEnabled(getActivity(),true);
			// Masking writes the text directly, while setData masks through PriceTextFormatter.
			accountSinaMoney.setText("*****");
			tv_xiaoyanjing.setBackgroundResource(R.mipmap.iv_xiaoyanjingguan);
		}
	}

	/**
	 * 累计收益列表
	 *
	 * @param view
	 */
	public void accruedIncomeClick(View view) {
		toIntentActivity(TotalProfitAct.class);
	}

	/**
	 * 资产列表
	 *
	 * @param view
	 */
	public void asssetClick(View view) {
		toIntentActivity(FundStatisticAct.class);
	}

	public void inviteFriendClick(View view) {
		Properties prop = new Properties();
		prop.setProperty("yhzx.lxkf", "");
		StatService.trackCustomKVEvent(getActivity(), "yhzx.lxkf", prop);//自定义事件跟踪
			// Unlike toIntentActivity, this entry has no login check and starts no activity, so
			// nothing refreshes afterwards.
			new IphoneDialog(getActivity()).show();

	}
	/**
	 * 账户菜单选项点击
	 **/
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position 0 is the header, so position p shows accountData entry p - 1. Tapping position
		// 2 opens coupons and that row shows entry 1, such as "3 张". Positions 1 and 5 have no
		// action.
		switch (position) {
			case 7://银行卡
				// Signed out shows NameAuthDialog. Signed in, payPass "1" opens bank card
				// management and "0" shows LogSinaMimatDialog; any other value does nothing.
				if (!YTZApplication.logEnabled) {
					new NameAuthDialog(mCtx).show();
				} else {
					Account account = AccountHelper.loadAccount(YTZApplication.getInstance());
					if (account.payPass.equals("1")) {
						startActivityForResult(ManagerBankCardAct.class, 1009);
					} else if (account.payPass.equals("0")) {
						new LogSinaMimatDialog(getActivity()).show();
					}
				}
				break;

			case 6://交易记录
				toIntentActivity(TradingRecordActivity.class);
				break;

			case 4://活动管理
				startActivityForResult(HuoDManagerAct.class, 1009);
				break;

			case 3://电子币
				startActivityForResult(ECoinManagerAct.class, 1009);
				break;

			case 2://优惠券
				// Coupons open without the login gate and without code 1009, so returning does not
				// trigger a reload.
				startActivity(CouponManagerAct.class);
				break;
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only when signed in and payPass is "0"; with "1" the branch is empty
		// and nothing happens.
		if (YTZApplication.logEnabled) {
			Account account = AccountHelper.loadAccount(YTZApplication.getInstance());
			if (account.payPass.equals("1")) {
			} else if (account.payPass.equals("0")) {
				accountPageEngin.loadMyHomePage(AccountHelper.loadAccount(YTZApplication.appContext));
			}
		}
	}
	//以及数据初始化和刷新
	private void refursh() {
		// Each refresh reloads the page; the guide is then scheduled at most once, because both
		// the red-bag flag and the guide flag are cleared here.
		accountPageEngin.loadMyHomePage(AccountHelper.loadAccount(YTZApplication.appContext));
		//引导页
		if (AccountHelper.isRedbagEnabled(getActivity())) {
			if (AccountHelper.isGuideEnabled(getActivity())) {
				// Waits for the next global layout so tl_zhidao has its final position before the
				// guide measures it. The listener removes itself on its first call, so the guide
				// is shown once; the removal method was renamed at API 16.
				getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT >= 16) {
							getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						showGuideView();
					}
				});
				// The guide flag is cleared right away, before the layout callback has fired.
				AccountHelper.setGuideEnabled(getActivity(), false);
			} else {
				AccountHelper.setGuideEnabled(getActivity(), false);
			}
			AccountHelper.setRedbagEnabled(getActivity(), false);
		}
	}

	private void initNet() {
		/***********账户信息**************************/
		accountPageEngin = new AccountPageEngin() {
			@Override
			protected void onHandleComplete(String str) {
				AccountFragment.this.hideLoading();
				// A null result from verfyState is treated as signed out: LoginAct opens with code
				// 1009, so refursh runs again after login.
				NetEntity mIn = verfyState(str, YTZApplication.appContext);
				if (mIn == null) {
					AccountFragment.this.refreshLayoutAccount.refreshFinish(true);
					AccountFragment.this.hideLoading();
					AccountFragment.this.startActivityForResult(LoginAct.class,1009);
					return;
				} else if (mIn.rcode == 1) {
					AccountFragment.this.refreshLayoutAccount.refreshFinish(true);
					AccountFragment.this.hideLoading();
				} else {
					NetResultHandler.handleNetResult(mIn);
					// Any other rcode is parsed as an Account. The locally stored id overrides the
					// parsed one before saving, so later AccountHelper.loadAccount calls keep the
					// same id.
					Account mData = JSON.parseObject(mIn.data, Account.class);
					mData.id = AccountHelper.loadAccount(YTZApplication.getInstance()).id;
					AccountHelper.saveAccount(YTZApplication.getInstance(), mData);
					AccountFragment.this.refreshLayoutAccount.refreshFinish(true);
					AccountFragment.this.setData(mData);
				}
			}
			@Override
			protected void onNetError() {

				AccountFragment.this.hideLoading();
				AccountFragment.this.refreshLayoutAccount.refreshFinish(true);
				// Network failures end the pull animation and the spinner, then show a toast;
				// saved account data is not touched.
				AccountFragment.this.showToast(R.string.net_error);
			}
		};
	}
	private void setData(Account mData) {
		// A null account leaves every view unchanged.
		if (mData != null) {
			accountNick.setText(StringDateUtil.getGreeting() + mData.mobileNumber);
			// The avatar is reloaded only when its URL differs from the one cached in the view's
			// tag. The tag must be non-null before the first call, since toString is called on it.
			if (!mData.currentHeadimg.equals(accountHeat.getTag().toString())) {
				accountHeat.setTag(mData.currentHeadimg);
				ImageLoaderHelper.displayHeatImage(mData.currentHeadimg, accountHeat);
			}
			String moneyAviable = PriceTextFormatter.formatMoney(mData.myTotalMoney);//总资产数字
			// The unmasked text is set and saved first, then overwritten according to the flag, so
			// the toggle can later restore tv_accountSinaMoney.
			PriceTextFormatter.setAccountMoneyText(YTZApplication.appContext, moneyAviable, accountSinaMoney);
			tv_accountSinaMoney = moneyAviable;
			if (isXiaoYanjing) {
				PriceTextFormatter.setAccountMoneyText(YTZApplication.appContext, "*****", accountSinaMoney);
				tv_xiaoyanjing.setBackgroundResource(R.mipmap.iv_xiaoyanjingguan);
			} else {
				PriceTextFormatter.setAccountMoneyText(YTZApplication.appContext, moneyAviable, accountSinaMoney);
				tv_xiaoyanjing.setBackgroundResource(R.mipmap.iv_xiaoyanjingk);
			}
			// An empty balance or total income becomes "0" before formatting; waitMoney and
			// currentSumYesterdayInterest get no such default.
			String blance = TextUtils.isEmpty(mData.balance) ? "0" : mData.balance;
			accountFrostMoney.setText(PriceTextFormatter.formatMoney(blance));
			String myTotalIncome = TextUtils.isEmpty(mData.myTotalIncome) ? "0" : mData.myTotalIncome;
			accruedIncome.setText(PriceTextFormatter.formatMoney(myTotalIncome));
			// Seven captions are built, and only entries 1 and 2 carry data. myRewardCount "3"
			// gives "3 张" at index 1. An empty availableIntegral becomes
			// formatMoneyOneDecimal("0") + " 可用" at index 2.
			accountData = new ArrayList<String>();
			tv_namevalue2.setText(PriceTextFormatter.formatMoney(mData.waitMoney));
			tv_namevalue1.setText("+"+PriceTextFormatter.formatMoney(mData.currentSumYesterdayInterest));
			accountData.add("");
			String myRewardCount = TextUtils.isEmpty(mData.myRewardCount) ? "0" : mData.myRewardCount;
			accountData.add(myRewardCount + " 张");
			String availableIntegral = TextUtils.isEmpty(mData.availableIntegral) ? "0" : mData.availableIntegral;
			accountData.add(PriceTextFormatter.formatMoneyOneDecimal(availableIntegral) + " 可用");
			accountData.add("");
			accountData.add("");
			accountData.add("");
			accountData.add("");
			// The old items are cleared before the new list is set.
			adapter_menu.clearData();
			adapter_menu.setData(DataProvider.buildMenuItems(accountData));
		}
	}

	/**
	 * Login gate for header actions: signed out shows NameAuthDialog, signed in starts the screen
	 * with code 1009 so returning reloads the page.
	 */
	private void toIntentActivity(Class cls) {
		if (!YTZApplication.logEnabled) {
			new NameAuthDialog(mCtx).show();
		} else {
			startActivityForResult(cls, 1009);
		}
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refursh();
	}
	/**
	 * Intentionally empty, because pull-up loading is switched off in initView(View).
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}
	@Override
	public void refreshData() {
		refursh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 1009 reloads the page; every startActivityForResult in this class uses it.
		if (requestCode == 1009) {
			refursh();
		}
	}
	private void initView() {
		// Sizes, margins and padding are passed as fractions that ScreenAdapter2 scales, and text
		// sizes as base values it scales; the fixed captions are set here as well.
		ScreenAdapter2 adapter =new ScreenAdapter2(getActivity());
		adapter.setLayoutSize(assetsLl, 1f, 0.172f);
		adapter.setScaledMargins(assetsLl, 0.041f, 0.027f, 0, 0);
		adapter.setLayoutSize(iv_enterprise_image, 0.066f, 0.066f);
		adapter.setScaledMargins(iv_enterprise_image, 0.034f, 0, 0, 0);
		adapter.setScaledMargins(tv_frostMoney, 0.027f, 0.027f, 0, 0);
		adapter.setScaledTextSize(tv_frostMoney, 14);

		adapter.setScaledMargins(tv_enterprise_type_name, 0, 0, 0, 0.031f);
		adapter.setScaledTextSize(tv_enterprise_type_name, 13);
		tv_enterprise_type_name.setText("可用余额(元)");
		//充值
		adapter.setScaledMargins(ll_recharge, 0, 0, 0.041f, 0);
		adapter.setScaledTextSize(ll_recharge, 13);
		adapter.setScaledPadding(ll_recharge, 0.04f, 0.018f, 0.04f, 0.018f);
		ll_recharge.setText("充值");
		adapter.setScaledMargins(ll_profit_deposit, 0, 0, 0.029f, 0);
		adapter.setScaledTextSize(ll_profit_deposit, 13);
		adapter.setScaledPadding(ll_profit_deposit, 0.04f, 0.018f, 0.04f, 0.018f);
		ll_profit_deposit.setText("提现");
		adapter.setScaledMargins(tv_head1, 0, 0.054f, 0, 0);
		adapter.setScaledTextSize(tv_head1, 13);
		adapter.setScaledMargins(tv_head2, 0, 0.054f, 0, 0);
		adapter.setScaledTextSize(tv_head2, 13);
		adapter.setScaledMargins(ll_head1, 0, 0.027f, 0, 0.054f);
		adapter.setScaledMargins(ll_head2, 0, 0.027f, 0, 0.054f);
		adapter.setScaledTextSize(tv_name1, 12);
		tv_name1.setText("昨日收益：");
		adapter.setScaledTextSize(tv_namevalue1, 11);
		adapter.setScaledTextSize(tv_name2, 12);
		tv_name2.setText("待收本金：");
		adapter.setScaledTextSize(tv_namevalue2, 11);

		adapter.setScaledMargins(tv_namevalue1, 0.041f, 0, 0, 0);
		adapter.setScaledMargins(tv_namevalue2, 0.041f, 0, 0, 0);

	}
	public void showGuideView() {
		GuideBuilder builder = new GuideBuilder();
		// Highlights tl_zhidao with an alpha 150 overlay, corner radius 20 and padding 10 around
		// the target.
		builder.setTargetView(tl_zhidao)
				.setAlpha(150)
				.setHighTargetCorner(20)
				.setHighTargetPadding(10)
				.setOverlayTarget(false)
				.setOutsideTouchable(false);
		// Both visibility callbacks are empty, so dismissing the guide has no side effect.
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}
			@Override
			public void onDismiss() {
			}
		});

		builder.addComponent(new MutiComponent());
		// The built guide is kept in the guide field and checks the target's location in the
		// window before showing over the activity.
		guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(true);
		guide.show(getActivity());
	}





}
