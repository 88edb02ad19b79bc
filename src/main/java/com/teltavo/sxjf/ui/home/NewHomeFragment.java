/*
 * Builds the home screen. It inflates the layout, sizes three shortcut tiles, and wires the novice
 * list, the horizontal quick-buy strip, the banner, the notice ticker and pull-to-refresh. It then
 * fires network requests whose callbacks fill those views. Four of the requests (banner, notice,
 * novice product, quick-buy list) each set a flag on success, and the content appears only once
 * all four flags are true. A failed response or an unreachable network hides the content behind a
 * shared error view, and clicking that view reloads with the flags reset. Click handlers put
 * values into getExtras() and start detail or web-view screens, and scrolling fades a toolbar in
 * over the banner.
 */
package com.teltavo.sxjf.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.adapter.NewHomeAdapter;
import com.teltavo.sxjf.adapter.NewHomeAdapter1;
import com.teltavo.sxjf.adapter.recyclerview.QuickBuyAdapter;
import com.teltavo.sxjf.adapter.recyclerview.SpaceItemDecoration;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.entity.HuoDongEntity;
import com.teltavo.sxjf.entity.NoticeEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.entity.SignatureEntity;
import com.teltavo.sxjf.net.account.SigntureEngin;
import com.teltavo.sxjf.net.account.UserSignEngin;
import com.teltavo.sxjf.net.home.BannerEngin;
import com.teltavo.sxjf.net.home.HomeNewDemandEngin;
import com.teltavo.sxjf.net.home.NoticeEngin;
import com.teltavo.sxjf.net.huodong.HuoDongEngin;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.discover.ecoinstore.EcoinStoreAct;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.ui.product.NewRegulaerDetailAct;
import com.teltavo.sxjf.ui.product.NoviceProductListAct;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.NumberUtil;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewUtil;
import com.teltavo.sxjf.widget.NoScrollListView;
import com.teltavo.sxjf.widget.NoticeView;
import com.teltavo.sxjf.widget.NotifyingScrollView;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.SignatureSuccessDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 首页碎片(Fragment)
 */

public class NewHomeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, NewHomeAdapter.onNenHandBCallBack,
		QuickBuyAdapter.OnItemClickLitener, NoticeView.OnItemClickListener,
		NotifyingScrollView.OnScrollChangedListener, BannerLayout.OnBannerItemClickListener, PullToRefreshLayout.OnRefreshListener
{
	// 新手专区
	@ViewInject(click = "onNoviceListClick", id = R.id.ll_newbidlist)
	private LinearLayout ll_newbidlist;



	/**
	 * Icon and label pairs for the three shortcut tiles; initViewbuju sizes them by screen
	 * fractions and sets their labels in code.
	 */
	@ViewInject(id = R.id.iv_liaojie)ImageView iv_liaojie;
	@ViewInject(id = R.id.tv_liaojie)TextView tv_liaojie;
	@ViewInject(id = R.id.iv_anquan)ImageView iv_anquan;
	@ViewInject(id = R.id.tv_anquan)TextView tv_anquan;
	@ViewInject(id = R.id.iv_yaoqing)ImageView iv_yaoqing;
	@ViewInject(id = R.id.tv_yaoqing)TextView tv_yaoqing;

	/**
	 * These request helpers are created only in initNet, so they stay null until loadData has run
	 * initView; getData and the click handlers depend on that order.
	 */
	private NoticeEngin noticeEngin;

	private SigntureEngin signtureEngin;

	private BannerEngin bannerEngin;
	/**
	 * The click value matches the name of a handler method further down, here
	 * toSafeAgencyClick(View), so renaming either side breaks the tap.
	 */
	@ViewInject(click = "toSafeAgencyClick", id = R.id.tv_home_safeAgency)
	private LinearLayout tv_home_safeAgency;
	@ViewInject(click = "toAboutCompClick", id = R.id.tv_home_about)
	private LinearLayout tv_home_about;
	// 安全保障
	@ViewInject(click = "toInventFriendClick", id = R.id.tv_home_inventfriend)
	private LinearLayout tv_home_inventfriend;
	@ViewInject(click = "toNoviceZoneClick", id = R.id.tv_novice_zone)
	private TextView tv_novice_zone;
	@ViewInject(click = "toBoHaiBankClick", id = R.id.tv_home_bohaibank)
	private TextView tv_home_bohaibank;
	@ViewInject(click = "toPengyouClick", id = R.id.tv_home_pengyuan)
	private TextView tv_home_pengyuan;
	@ViewInject(click = "toSinaClick", id = R.id.tv_home_sina)
	private TextView tv_home_sina;
	@ViewInject(id = R.id.view_banner)
	private BannerLayout mView_banner;
	@ViewInject(id = R.id.view_noticeView)
	private NoticeView mView_noticeView;
	// 公告
	@ViewInject(click = "toNoticeListClick", id = R.id.iv_loudspeaker)
	private ImageView iv_loudspeaker;
	@ViewInject(id = R.id.tv_more_notice)
	private TextView tv_more_notice;
	// 新手体验专区
	@ViewInject(id = R.id.lv_new_zone)
	private NoScrollListView lv_new_zone;
	// 快速购买
	@ViewInject(id = R.id.recycler_view)
	private RecyclerView mRecyclerView;
	// 签名
	@ViewInject(id = R.id.tv_signture)
	private TextView mTv_singture;

	@ViewInject(click = "toSignTitleClick", id = R.id.text_singtrue_title)
	private TextView mTv_singtrueTitle;

	@ViewInject(id = R.id.refreshlayout_home_pull)
	private PullToRefreshLayout refreshlayout_home_pull;
	// 内部
	@ViewInject(id = R.id.refreshlayout_home)
	private NotifyingScrollView notifyingScrollView;
	// 没有网络，没有数据
	@ViewInject(id = R.id.im_nodata)
	private ImageView noDataIm;
	@ViewInject(id = R.id.tv_noData)
	private TextView noDataTv;
	/**
	 * Clicking the error view calls refreshData, which clears the four load flags before
	 * reloading.
	 */
	@ViewInject(click = "refreshData", id = R.id.include_noData)
	private View noDataView;

	// toolbar颜色变化的数据
	private int anchorHeight;
	private int headerHeight;
	/**
	 * Toolbar opacity from the last scroll, from 0 (transparent) to 1 (opaque).
	 */
	private float offset;

	// 界面切换效果
	private boolean isNotice = false;
	/**
	 * With isNotice above, each flag records that one of the four gating requests succeeded;
	 * setSuccessView waits for all four, whatever order the callbacks arrive in.
	 */
	private boolean isBanner = false;
	private boolean isNovice = false;
	private boolean isQuickBuy = false;
	//快速购买

	@ViewInject(id = R.id.tv_home_noquick_bid)
	private TextView tv_home_noquick_bid;

	// appbar
	@ViewInject(id = R.id.layout_toolbar_my_container)
	private RelativeLayout layoutToolBarBackground;
	@ViewInject(id = R.id.text_toolbar_index)
	private TextView centerText;

	// 4、数据实体
	private List<BannerEntity> urls = new ArrayList<BannerEntity>(); // 首页滚动的广告条
	/**
	 * Replaced by the parsed list on each successful notice response; the ticker click handler
	 * indexes into it by position.
	 */
	private List<NoticeEntity> noticeList = new ArrayList<NoticeEntity>();// 系统公告实体

	/**
	 * Receives a one-element list holding the single novice product from the novice request.
	 */
	private NewHomeAdapter1 productAdapter;

	/**
	 * Null until the quick-buy response arrives, and the parse may also leave it null; the
	 * quick-buy click handler reads items from it by position.
	 */
	private List<ProductEntity> productEntityList;// 快速购买数据

	private QuickBuyAdapter adapter;

	private HomeNewDemandEngin homeNewDemandEngin;

	private ProductListEngin productListEngin;

	/**
	 * Latest sign-in state, set through setTopRightTextIcon and marked as signed locally when the
	 * sign-in dialog closes with an empty message.
	 */
	private SignatureEntity signatureEntity;

	private UserSignEngin userSignEngin;

	private HuoDongEngin huodongEngin;

	/**
	 * Current activity data from the activity check; toSignTitleClick builds its page address from
	 * this entity's title and url.
	 */
	private HuoDongEntity huodongEntity;

	/**
	 * Set in loadData; setTopRightTextIcon does nothing until it is true.
	 */
	private boolean isFirst;


	@Override
	protected void initContentView() {
		// initViewbuju runs right after the layout is set because it resizes views from that
		// layout.
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_home, null));

		initViewbuju();
	}

	@Override
	protected void loadData() {
		// initView must come first: it creates the adapters and the request helpers that getData
		// and the sign request use.
		initView();
		getData();
		isFirst=true;
		// An account id of 0 is handled as signed out, so the sign state is cleared with null
		// instead of being requested.
		if(AccountHelper.loadAccount(getActivity()).id==0){
			setTopRightTextIcon(null);
		}else{
			userSignEngin.requestUserSign(AccountHelper.loadAccount(getMyActivity()));
		}
	}

	private void initView() {
		// Both nested lists are made non-focusable so they don't take focus inside the scrolling
		// container.
		lv_new_zone.setFocusable(false);
		mRecyclerView.setFocusable(false);
		notifyingScrollView.setOnScrollChangedListener(this);
		// Only pull-down refresh is used here; onLoadMore is left empty.
		notifyingScrollView.setPullUpEnable(false);

		refreshlayout_home_pull.setOnRefreshListener(this);
		productAdapter = new NewHomeAdapter1(getMyActivity(), this);
		lv_new_zone.setAdapter(productAdapter);
		lv_new_zone.setOnItemClickListener(this);
		LinearLayoutManager manager = new LinearLayoutManager(getMyActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
		adapter = new QuickBuyAdapter(getMyActivity());
		adapter.setOnItemClickLitener(this);
		mRecyclerView.setAdapter(adapter);
		// Listeners go first, then initNet builds the request helpers that getData will call.
		initListeners();
		initNet();
	}

	/**
	 * Each helper is an anonymous subclass that overrides onNetError and onHandleComplete;
	 * verfyState turns the raw response into a NetEntity, or null, before the rcode is checked.
	 */
	private void initNet()
	{
		bannerEngin = new BannerEngin()
		{      //轮播图
			@Override
			protected void onNetError()
			{
				setNotNetView();
			}

			@Override
			protected void onHandleComplete(String res) {
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				// Only rcode 1 counts as failure here, while the novice and quick-buy callbacks
				// reject any non-zero code; for example rcode 2 shows banners but fails the
				// quick-buy list.
				if (netEntity == null || (netEntity.rcode == 1))
				{
					setDataLoadFaild();
				} else
				{
					// The parsed list then replaces this object entirely, and setBannerData hands
					// the new list to the banner.
					urls.clear();
					urls = JSON.parseArray(netEntity.dataList,
							BannerEntity.class);
					setBannerData();
					// The flag is set before setSuccessView, so this response can be the one that
					// completes the set of four.
					isBanner=true;
					setSuccessView();
				}
			}
		};

		noticeEngin = new NoticeEngin()
		{
			@Override
			protected void onNetError()
			{
				setNotNetView();
			}
			@Override
			protected void onHandleComplete(String res) {
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				if (netEntity == null || (netEntity.rcode == 1))
				{
					setDataLoadFaild();
				} else
				{
					// The notice list is handed to the ticker and re-registers this fragment as
					// its click listener.
					noticeList.clear();
					isNotice=true;
					noticeList = JSON
							.parseArray(netEntity.dataList, NoticeEntity.class);
					setSystemNotice();
					setSuccessView();
				}
			}
		};

		homeNewDemandEngin = new HomeNewDemandEngin()
		{//新手专区
			@Override
			protected void onHandleComplete(String res)
			{
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				// Any code other than 0 is treated as a load failure, which hides the whole
				// content area.
				if (netEntity == null || (netEntity.rcode != 0))
				{
					setDataLoadFaild();
				} else
				{
					isNovice = true;
					// The novice response carries one object in data, not a list, so it is wrapped
					// in a one-element list for the adapter.
					ProductEntity productEntity = JSON.parseObject(
							netEntity.data, ProductEntity.class);
					List<ProductEntity> productEntities = new ArrayList<ProductEntity>();
					productAdapter.clearData();
					productEntities.add(productEntity);
					productAdapter.setData(productEntities);
					setSuccessView();
				}
			}

			@Override
			protected void onNetError()
			{
				setNotNetView();
			}
		};

		//快速购买
		productListEngin = new ProductListEngin() {
			@Override
			protected void onHandleComplete(String res) {
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				if (netEntity == null || (netEntity.rcode != 0)) {
					setDataLoadFaild();
				} else {
					isQuickBuy = true;
					productEntityList = JSON.parseArray(netEntity.dataList,
							ProductEntity.class);

					// A null or empty list, for example an empty dataList array, shows the
					// no-product text and hides the strip; otherwise the strip is shown.
					if (productEntityList != null && productEntityList.size() != 0) {
						tv_home_noquick_bid.setVisibility(View.GONE);
						mRecyclerView.setVisibility(View.VISIBLE);
					} else {
						tv_home_noquick_bid.setVisibility(View.VISIBLE);
						mRecyclerView.setVisibility(View.GONE);
					}

					adapter.setData(productEntityList);
					setSuccessView();
				}
			}

			@Override
			protected void onNetError() {
				setNotNetView();
			}
		};

		// Network errors and rcode 1 are ignored here, so the previous sign state stays as it was.
		userSignEngin=new UserSignEngin() {
			@Override
			protected void onNetError() {

			}
			@Override
			protected void onHandleComplete(final String res) {
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				if (netEntity == null || (netEntity.rcode == 1))
				{

				} else
				{
					signatureEntity= JSON.parseObject(netEntity.data,SignatureEntity.class);
					setTopRightTextIcon(signatureEntity);
				}
			}
		};

		// Three outcomes: no title, an inactive activity or a failed call all hide the title and
		// save an off state. A title with isActivity "1" is shown with an icon and saved. For
		// example title "X" with isActivity "0" stays hidden. The saved state is what
		// setTopRightTextIcon reads back.
		huodongEngin=new HuoDongEngin() {
			@Override
			protected void onNetError() {

			}
			@Override
			protected void onHandleComplete(String res) {
				NetEntity netEntity = verfyState(res,
						getMyActivity());
				if (netEntity != null && netEntity.rcode == 0)
				{
					huodongEntity=JSON.parseObject(netEntity.data,HuoDongEntity.class);
					if(TextUtils.isEmpty(huodongEntity.title)){
						AccountHelper.saveHuodong(getActivity(),false,"");
						mTv_singtrueTitle.setVisibility(View.GONE);
					}else{
						if(huodongEntity.isActivity.equals("1")){//1表示在活动中
							mTv_singtrueTitle.setText(huodongEntity.title);
							mTv_singtrueTitle.setVisibility(View.VISIBLE);
							setDrabwle(R.mipmap.huodong_im,mTv_singtrueTitle);
							AccountHelper.saveHuodong(getActivity(),true,huodongEntity.title);
						}else{
							AccountHelper.saveHuodong(getActivity(),false,"");
							mTv_singtrueTitle.setVisibility(View.GONE);
						}
					}
				} else
				{
					AccountHelper.saveHuodong(getActivity(),false,"");
					mTv_singtrueTitle.setVisibility(View.GONE);
				}
			}
		};

		// On success it refreshes the sign state from the server and opens a dialog showing the
		// earned points. Closing the dialog with an empty message marks the cached state as
		// signed; any other message opens the store with request code 2007.
		signtureEngin=new SigntureEngin() {
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String res) {
				// Loading is hidden before the result is checked, so it is dismissed on both
				// success and failure.
				hideLoading();
				NetEntity netEntity = verfyState(res,getMyActivity());
				if(netEntity==null||netEntity.rcode==1){
					showToast("签到失败！");
				}else{
					SignatureEntity signResult=JSON.parseObject(netEntity.data,SignatureEntity.class);
					if(signResult!=null){
						//刷新签到
						userSignEngin.requestUserSign(AccountHelper.loadAccount(getMyActivity()));
						SignatureSuccessDialog signatureSuccessDialog=new SignatureSuccessDialog(getMyActivity(), new BaseDialog.OnFinishedListener() {
							@Override
							public void onFinish(String msg) {
								if(TextUtils.isEmpty(msg)){
									signatureEntity.isSign=1;
									setTopRightTextIcon(signatureEntity);
								}else{
									startActivityForResult(EcoinStoreAct.class,2007);
								}
							}
						});
						// The earned points are formatted and prefixed with a plus sign.
						signatureSuccessDialog.setEcoinCount("+"+ NumberUtil.formatNumber(""+signResult.integral));
						signatureSuccessDialog.show();
					}
				}
			}
		};
	}

	private void getData()
	{
		// Five requests are started, but only banner, notice, novice and quick-buy gate the
		// content; the activity check only affects the title view.
		bannerEngin.loadBanner();
		noticeEngin.loadNotice();
		homeNewDemandEngin.loadNewHandDemand();
		productListEngin.requestProductList(1,"",1);
		huodongEngin.checkActivity();
		showLoading();
	}

	//异常处理
	public void refreshData(View view)
	{
		// Clearing the flags first keeps the content hidden until all four requests succeed again.
		isNotice=false;
		isNovice=false;
		isQuickBuy=false;
		isBanner=false;
		getData();
	}

	private void setSystemNotice()
	{
		// The listener is set again on every refresh, pointing the ticker's clicks at this
		// fragment.
		mView_noticeView.setNoticeList(noticeList);
		mView_noticeView.setOnItemClickListener(this);
	}

	private void setBannerData()
	{
		mView_banner.setViewUrls(urls);
		mView_banner.setOnBannerItemClickListener(this);
	}


	/**
	 * Banner tap: the item needs a non-empty title and jumpurl. Addresses containing "turntable"
	 * or "activity" go through huoDpng; others open the web view with Bannereplacejsp applied.
	 * Autoplay is stopped first, and onResume restarts it.
	 */
	@Override
	public void onItemClick(int position)
	{
		// 点击banner的跳转
		if (urls.size() > 0)
			if (urls.get(position) != null)
				if (!TextUtils.isEmpty(urls.get(position).title))
					if (!TextUtils.isEmpty(urls.get(position).jumpurl)) {
						mView_banner.stopAutoPlay();
						if (urls.get(position).jumpurl.contains("turntable") ||
								urls.get(position).jumpurl.contains("activity")){
							huoDpng(position);
						}else{
							getExtras().putString("titleName", urls.get(position).title);
							getExtras().putString("htmlData",Bannereplacejsp(urls.get(position).jumpurl));
							startActivity(BannerWebViewAct.class);
						}
					}
	}

	/**
	 * A signed-in user gets sourceType, deviceNumber = (id * 3 + 5) * 2 and the stored identity
	 * appended; for example id 7 gives (21 + 5) * 2 = 52. Signed-out users get only sourceType.
	 * isHtml always carries the bare address.
	 */
	public void huoDpng(int position){
		if (AccountHelper.loadAccount(getMyActivity()) != null && AccountHelper.loadAccount(getMyActivity()).id != 0) {
			int userId = AccountHelper.loadAccount(getMyActivity()).id;
			getExtras().putString("titleName", urls.get(position).title);
			getExtras().putString("htmlData",urls.get(position).jumpurl+"?sourceType=app&deviceNumber=" + (userId * 3 + 5) * 2+"&uuid="+ AccountHelper.getIdentity(YTZApplication.appContext));
			getExtras().putString("isHtml", urls.get(position).jumpurl);
			startActivity(BannerWebViewAct.class);
		}else{
			getExtras().putString("titleName", urls.get(position).title);
			getExtras().putString("htmlData",urls.get(position).jumpurl+"?sourceType=app");
			getExtras().putString("isHtml", urls.get(position).jumpurl);
			startActivity(BannerWebViewAct.class);
		}
	}

	// 新手专区
	@Override
	public void onItemClick(AdapterView<?> adapterView, View convertView,
							int position, long id)
	{
		// Records a custom key-value event through the analytics service before opening the
		// product.
		Properties p = new Properties();
		p.setProperty("sxsy.ljtz","");
		StatService.trackCustomKVEvent(getActivity(), "sxsy.ljtz", p);
		ProductEntity entity = (ProductEntity) productAdapter
				.getItem(position);
		// A non-null standardTypeName counts as the activity label; the bracketed part is then
		// stripped from the display name, and ALL_SCFNAME joins the label with the full,
		// unstripped name.
		String isActivices=entity.standardTypeName;
		String scfName;
		if (isActivices != null)
		{
			scfName=StringDateUtil.removeBracketContent(entity.scfName);
		} else
		{
			scfName = entity.scfName;
		}
		getExtras().putInt("ProductEntity", entity.standardId);
		getExtras().putString("SCFNAME", scfName);
		getExtras().putString("ACTIVITY", isActivices);
		getExtras().putString("ALL_SCFNAME", (isActivices != null ? isActivices : "") + entity.scfName);

		// Request code 1300 has no branch in onActivityResult, so the result of the detail screen
		// is not acted on.
		startActivityForResult(NewRegulaerDetailAct.class,1300);
	}

	// 公告
	@Override
	public void onItemClick(TextView convertView, int position)
	{
		// 点击公告的跳转
		if (noticeList.size() > 0)
			if (noticeList.get(position) != null)
				if (noticeList.get(position).coutentUrl != null)
				{
					// Notice pages open in AboutUsAct with the page address in isHtml and htmlData
					// 0, the same pattern as the fixed info pages below.
					getExtras().putString("titleName", "公告");
					getExtras().putString("isHtml",
							noticeList.get(position).coutentUrl);
					getExtras().putInt("htmlData", 0);
					startActivity(AboutUsAct.class);
				}
	}
	// 快速购买
	@Override
	public void onItemClick(View view, int position)
	{
		// Here the activity label comes from the first bracket in scfName. Type 7 opens the demand
		// detail with the full name. Type 1 opens the regular detail with the type name prefixed.
		// Type 2 opens the regular detail without the prefix. Any other type does nothing.
		ProductEntity entity = productEntityList.get(position);

		String isActivices = StringDateUtil.getFirstBracketContent(entity.scfName);
		String scfName;
		if (isActivices != null)
		{
			scfName = StringDateUtil.removeBracketContent(entity.scfName);
		} else
		{
			scfName = entity.scfName;
		}

		if (entity.productType == 7)
		{
			getExtras().putInt("ProductEntity", entity.standardId);//标的id
			getExtras().putString("SCFNAME", entity.standardTypeName + scfName);
			getExtras().putString("ALL_SCFNAME",entity.scfName);
			getExtras().putString("ACTIVITY",isActivices);
			startActivityForResult(NewDemandDetailsActGai.class,1300);
		}else if (entity.productType == 1)
		{
			getExtras().putInt("ProductEntity", entity.standardId);
			getExtras().putString("SCFNAME", entity.standardTypeName + scfName);
			getExtras().putString("ACTIVITY",isActivices);
			startActivityForResult(NewRegulaerDetailAct.class,1300);
		}else if(entity.productType == 2){
			getExtras().putInt("ProductEntity", entity.standardId);
			getExtras().putString("SCFNAME", scfName);
			getExtras().putString("ACTIVITY",isActivices);
			startActivityForResult(NewRegulaerDetailAct.class,1300);
		}
	}

	/**
	 * 新手产品列表
	 */
	public void onNoviceListClick(View view)
	{
		startActivity(NoviceProductListAct.class);
	}

	/**
	 * 系统公告跳转
	 */
	public void toNoticeListClick(View view)
	{
		startActivity(NoticeListActivity.class);
	}

	@Override
	public void onResume()
	{
		// The ticker and banner autoplay run only while resumed; onPause stops both.
		super.onResume();

		if (mView_noticeView != null)
		{
			mView_noticeView.start();
		}
		if (mView_banner != null)
		{
			mView_banner.startAutoPlay();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (mView_noticeView != null)
		{
			mView_noticeView.pause();
		}
		if (mView_banner != null)
		{
			mView_banner.stopAutoPlay();
		}
	}


	// 数据请求失败(暂时无数据)
	private void setDataLoadFaild()
	{
		// Ends the refresh animation, hides the content and shows the shared error view in its
		// no-data form.
		refreshlayout_home_pull.refreshFinish(true);
		refreshlayout_home_pull.setVisibility(View.GONE);
		hideLoading();
		ViewUtil.showLoadError(getMyActivity(), 1, noDataView, noDataTv,
				noDataIm);
	}

	// 网络无法连接，请检查网络设置
	private void setNotNetView()
	{
		// Same as the load-failure path, but the error view shows its network-error form.
		refreshlayout_home_pull.setVisibility(View.GONE);
		refreshlayout_home_pull.refreshFinish(true);
		hideLoading();
		ViewUtil.showNetError(getMyActivity(), 1, noDataView, noDataTv,
				noDataIm);
	}

	// 数据请求都成功以后，显示其他布局
	private void setSuccessView()
	{
		// Runs after each successful gating callback, but acts only on the last one of the four.
		if (isNovice && isBanner
				&& isQuickBuy&&isNotice)
		{
			refreshlayout_home_pull.refreshFinish(true);
			hideLoading();
			refreshlayout_home_pull.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
	}

	//	监听函数
	private void initListeners()
	{
		// Color 0 is fully transparent, so the toolbar starts invisible over the banner.
		layoutToolBarBackground.setBackgroundColor(0);

		mView_banner.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						// The listener removes itself on its first call, so both heights are
						// captured once.
						mView_banner.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						layoutToolBarBackground.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						anchorHeight = mView_banner.getHeight();
						headerHeight = layoutToolBarBackground.getHeight();
					}
				});
	}

	// ScrollView滚动时的回调
	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl,
			int oldt) {
		// For example banner 600 and toolbar 100 give top 500. Scroll 0 gives offset 0, so the
		// toolbar is transparent. Scroll 250 gives offset 0.5, or alpha 127. Any scroll of 500 or
		// more is clamped to offset 1, alpha 255. The signature text fades opposite to the
		// toolbar.
		final float currentY = who.getScrollY();
		centerText.setVisibility(View.GONE);
		// 改变toolbar的透明度
		final float top = anchorHeight - headerHeight;
		offset = 1 - Math.max((top - currentY) / top, 0f);
		layoutToolBarBackground.setBackgroundColor(Color.argb(
				(int) (offset * 255), 33, 150, 243));
		centerText.setTextColor(Color.argb((int) (offset * 255), 255, 255, 255));
		mTv_singture.setTextColor(Color.argb((int) ((1 - offset) * 255), 255,  255, 255));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		// Unlike refreshData, the flags are not cleared, so after a first full load any single
		// successful response finishes the refresh and keeps the content visible.
		getData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	{
	}


	/**
	 * Caches the given state. On the first load it shows the saved activity title with its icon
	 * when AccountHelper reports the activity as shown.
	 */
	public void setTopRightTextIcon(SignatureEntity signatureEntity) {
		this.signatureEntity=signatureEntity;
		if(isFirst) {
			if (AccountHelper.isHuodongShown(getMyActivity())) {
				mTv_singtrueTitle.setText(AccountHelper.getHuodongText(getMyActivity()));
				setDrabwle(R.mipmap.huodong_im, mTv_singtrueTitle);
			}

			if (AccountHelper.loadAccount(getMyActivity()) != null && AccountHelper.loadAccount(getMyActivity()).id != 0
					&& signatureEntity != null && signatureEntity.isSign == 1) {
			}
		}
	}

	private void setDrabwle(int id,TextView textView){
		// The icon is placed left of the text; the other three sides are cleared.
		Drawable drawable= getResources().getDrawable(id);
		///// 必须设置图片大小，否则不显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable,null,null,null);
	}

	/**
	 * 点击活动标题
	 */
	public void toSignTitleClick(View view) {
		// Builds the activity page address with the same rules as huoDpng, using huodongEntity.url
		// in place of a banner address.
		if (AccountHelper.loadAccount(getMyActivity()) != null && AccountHelper.loadAccount(getMyActivity()).id != 0) {
			int userId = AccountHelper.loadAccount(getMyActivity()).id;
			getExtras().putString("titleName", huodongEntity.title);
			getExtras().putString("htmlData",huodongEntity.url +
					"?sourceType=app&deviceNumber=" + (userId * 3 + 5) * 2 +"&uuid="+ AccountHelper.getIdentity(YTZApplication.appContext));
			getExtras().putString("isHtml", huodongEntity.url);
			startActivity(BannerWebViewAct.class);
		} else {
			getExtras().putString("titleName", huodongEntity.title);
			getExtras().putString("htmlData",huodongEntity.url+"?sourceType=app");
			getExtras().putString("isHtml", huodongEntity.url);
			startActivity(BannerWebViewAct.class);
		}
	}

	/**
	 * 鹏元征信
	 */
	public void toSafeAgencyClick(View view)
	{
		// Fixed info pages open in AboutUsAct with a title, the page address in isHtml and
		// htmlData 0.
		getExtras().putString("titleName", "鹏元征信");
		getExtras().putString("isHtml",
				"https://www.app-one.example/html5/activity/stateBacked.jsp");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	/**
	 * 安全保障
	 */
	public void toInventFriendClick(View view)
	{
		getExtras().putString("titleName", "安全保障");
		getExtras().putString("isHtml",
				"https://www.app-one.example/html5/aboutUs/msafety.jsp");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	/**
	 * 上海银行存管
	 */
	public void toAboutCompClick(View view)
	{
		getExtras().putString("titleName", "上海银行存管");
		getExtras().putString("isHtml",
				"https://www.app-one.example/html5/activity/shBank.jsp");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	public void toNoviceZoneClick(View view)
	{
		// Opens the novice guide screen.
		startActivity(NoivceGuideAct.class);
	}

	public void toBoHaiBankClick(View view)
	{
		// Same info-page pattern as above, with a different title and page address.
		getExtras().putString("titleName", "风险备用金");
		getExtras().putString("isHtml",
				"http://m.app-two.example/html5/activity/20170120.jsp");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	//   新浪托管
	public void toSinaClick(View view)
	{
		getExtras().putString("titleName", "新浪托管");
		getExtras().putString("isHtml",
				"http://m.app-two.example/html5/safetyassuranceh5.jsp?slideTo=3");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	public void toPengyouClick(View view)
	{
		//   鹏元征信
		getExtras().putString("titleName", "鹏元征信");
		getExtras().putString("isHtml",
				"http://m.app-two.example/html5/safetyassuranceh5.jsp?slideTo=4");
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2007 comes from the store opened by the sign-in dialog; on return, a signed-in
		// user's sign state is fetched again.
		if(requestCode==2007){
			if(AccountHelper.loadAccount(getMyActivity()).id==0){

			}else{
				userSignEngin.requestUserSign(AccountHelper.loadAccount(getActivity()));
			}
		}
	}

	private void initViewbuju(){
		// Icons get 0.136 for both size values and margins of 0.028 and 0.046 through
		// ScreenAdapter2, and labels use a scaled text size of 13, identically for all three
		// tiles.
		ScreenAdapter2 screenHelper = new ScreenAdapter2(getActivity());
		screenHelper.setLayoutSize(iv_liaojie, 0.136f,0.136f);
		screenHelper.setScaledMargins(iv_liaojie,0, 0.028f, 0, 0);
		screenHelper.setScaledPadding(iv_liaojie,0, 0, 0, 0);
		screenHelper.setScaledMargins(tv_liaojie,0, 0.028f, 0, 0.046f);
		screenHelper.setScaledTextSize(tv_liaojie, 13);
		tv_liaojie.setText("上海银行存管");

		screenHelper.setLayoutSize(iv_anquan, 0.136f,0.136f);
		screenHelper.setScaledMargins(iv_anquan,0, 0.028f, 0, 0);
		screenHelper.setScaledPadding(iv_anquan,0, 0, 0, 0);
		screenHelper.setScaledMargins(tv_anquan,0, 0.028f, 0, 0.046f);
		screenHelper.setScaledTextSize(tv_anquan, 13);
		tv_anquan.setText("鹏元征信");

		screenHelper.setLayoutSize(iv_yaoqing, 0.136f,0.136f);
		screenHelper.setScaledMargins(iv_yaoqing,0, 0.028f, 0, 0);
		screenHelper.setScaledPadding(iv_yaoqing,0, 0, 0, 0);
		screenHelper.setScaledMargins(tv_yaoqing,0, 0.028f, 0, 0.046f);
		screenHelper.setScaledTextSize(tv_yaoqing, 13);
		tv_yaoqing.setText("安全保障");
		}

	public String Bannereplace(String url) {
		// Keeps what follows "html5" plus one separator and turns slashes into dots; for example
		// "a/html5/x/y.jsp" gives index 2 + 6 = 8, so "x/y.jsp" becomes "x.y.jsp". Without "html5"
		// the index is -1 + 6 = 5, so the first five characters are dropped.
		return url.substring(url.lastIndexOf("html5")+6, url.length()).replace("/", ".");
	}

	public String Bannereplacejsp(String url) {
		// Only addresses containing ".jsp" get a deviceNumber; for example id 7 gives 52, and a
		// signed-out id 0 gives (0 + 5) * 2 = 10.
		if(url.contains(".jsp")){
			return url+"?deviceNumber=" +(AccountHelper.loadAccount(YTZApplication.appContext).id * 3 + 5) * 2;
		}else{
			return url;
		}
	}

	/**
	 * Adapter callback forwarded to the host; the cast requires the fragment to be hosted by
	 * MainActivity.
	 */
	@Override
	public void oncallback() {
		((MainActivity)getActivity()).OnCtrren();
	}
}
