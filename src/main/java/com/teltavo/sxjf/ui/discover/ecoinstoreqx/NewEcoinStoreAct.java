/*
 * Hosts a points store screen: a banner carousel, the user's point balance and five tabbed product
 * pages, each a fragment in a ViewPager driven by a tab indicator. On creation it builds the tabs
 * first, then starts two network loads, one for banners and one for the balance, whose callbacks
 * fill the banner view and balance label. The balance is fetched only when the stored account id
 * is non-zero; otherwise the label invites login and becomes clickable. Any activity result, from
 * login or the lucky draw screen, reloads the balance. Tab fragments raise and hide a shared
 * loading dialog through the callbacks this activity implements.
 */
package com.teltavo.sxjf.ui.discover.ecoinstoreqx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.net.discover.EcionStoreBannerEngin;
import com.teltavo.sxjf.net.discover.GetIntegraEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.CouponZoneFragment;
import com.teltavo.sxjf.ui.discover.ecoinstore.LuckyDrawAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.PhysicalZoneFragment;
import com.teltavo.sxjf.ui.discover.ecoinstore.SecKillZoneFragment;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.mine.activites.MaterialExchangeRecordAct;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewEcoinStoreAct extends YTZBaseActivity implements CouponZoneFragment.onLoadingCallBack, PhysicalZoneFragment.onLoadingCallBack, SecKillZoneFragment.onLoadingCallBack, BannerLayout.OnBannerItemClickListener {

    @ViewInject(click = "toLoginClick", id = R.id.tv_store_integra)
    private TextView mTv_store_integra;
    @ViewInject(click = "toCheckRecordClick", id = R.id.tv_recharge_record)
    private TextView mTv_recharge_record;
    @ViewInject(click = "toLuckyDraw", id = R.id.rela_toLuckyDraw)
    private RelativeLayout mRela_toLuckyDraw;
    @ViewInject(id = R.id.view_banner)
    private BannerLayout mView_banner;

    @ViewInject(id = R.id.id_stickynavlayout_viewpager)
    private ViewPager mViewPager;

    @ViewInject(id = R.id.view_indicator)
    private MagicIndicator magicIndicator;

    /**
     * CHANNELS is static and so initialized before this instance field, even though it is declared
     * below; its order must match fragmentList, because the title at an index selects the page at
     * that same index.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private final static String[] CHANNELS = new String[]{"全部", "加息券", "现金券", "提现券", "实物"};

    /**
     * Filled once in initIndicator; the adapter and offscreen page limit both rely on it holding
     * all five pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private GetIntegraEngin getIntegraEngin;
    private EcionStoreBannerEngin storeBannerEngin;

    /**
     * Replaced wholesale by each banner response; it starts empty so onItemClick's bounds check is
     * safe before any data arrives.
     */
    private List<BannerEntity> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.ecoin_store, true, R.string.get_e_coin1);
        setContentLayout(R.layout.act_ecoin_store_sxjf);
        // Tabs are set up before initNet, so the pager already exists when network callbacks
        // arrive.
        initIndicator();
        initNet();
        YTZApplication.addActivity(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
        // Pressing back closes every activity registered with the application, not just this one.
        YTZApplication.finishAllActivities();
    }

    private void initNet() {
        storeBannerEngin = new EcionStoreBannerEngin() {
            @Override
            protected void onHandleComplete(String result) {
                // The banner list and click listener are applied only on a non-null entity with
                // rcode 0; any other result leaves the previous banners in place.
                NetEntity netEntity = verfyState(result, NewEcoinStoreAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    urls = JSON.parseArray(netEntity.dataList, BannerEntity.class);
                    mView_banner.setViewUrls(urls);
                    mView_banner.setOnBannerItemClickListener(NewEcoinStoreAct.this);
                }
            }

            @Override
            protected void onNetError() {
                // Only the banner load reports network failure; the balance load below ignores it
                // silently.
                showToast(R.string.net_erro);
            }
        };
        getIntegraEngin = new GetIntegraEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity netEntity = verfyState(result, NewEcoinStoreAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    LuckyDrawEntity drawEntity = JSON.parseObject(netEntity.data, LuckyDrawEntity.class);
                    // A missing entity shows 0. spanString colors from index 3, the first
                    // character after the two-character prefix and space: for a balance of 120 the
                    // text is six characters and indices 3 to 6 cover "120".
                    mTv_store_integra.setText(spanString("星钻 " + (drawEntity == null ? "0" : drawEntity.integral)));
                }
            }

            @Override
            protected void onNetError() {
            }
        };
        // The two requests are independent, and their callbacks may complete in either order.
        storeBannerEngin.loadStoreBanners();
        loadIntegral();
    }

    /** 登录后显示星钻，未登录时显示“登录查看”并可点击去登录 */
    private void loadIntegral() {
        // Login state is taken from the stored account id, where 0 means no user.
        boolean login = AccountHelper.loadAccount(this).id != 0;
        if (login) {
            getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(this));
        } else {
            mTv_store_integra.setText("登录查看");
        }
        // Disabling the label while logged in keeps toLoginClick from firing; when logged out it
        // is enabled and leads to login.
        mTv_store_integra.setEnabled(!login);
    }

    @Override
    public void onItemClick(int position) {
        // The index is checked against the current list, and both title and link must be
        // non-empty, so banners without a link do nothing when tapped.
        if (position < urls.size() && !TextUtils.isEmpty(urls.get(position).title) && !TextUtils.isEmpty(urls.get(position).jumpurl)) {
            // Autoplay is stopped before opening the web page carrying the banner's title and
            // link.
            mView_banner.stopAutoPlay();
            getExtras().putString("titleName", urls.get(position).title);
            getExtras().putString("htmlData", urls.get(position).jumpurl);
            startActivity(BannerWebViewAct.class);
        }
    }

    private void initIndicator() {

        // The first page gets no loading callback, so it cannot show the shared loading dialog;
        // the other four can.
        CouponZoneFragmentAll couponZoneFragmentAll = new CouponZoneFragmentAll();
        fragmentList.add(couponZoneFragmentAll);

        CouponZoneFragmentone couponZoneFragmentone = new CouponZoneFragmentone();
        fragmentList.add(couponZoneFragmentone);
        couponZoneFragmentone.setLoadingCallBack(this);

        CouponZoneFragmenttwo couponZoneFragmenttwo = new CouponZoneFragmenttwo();
        fragmentList.add(couponZoneFragmenttwo);
        couponZoneFragmenttwo.setLoadingCallBack(this);

        CouponZoneFragmentfour couponZoneFragmentfour = new CouponZoneFragmentfour();
        fragmentList.add(couponZoneFragmentfour);
        couponZoneFragmentfour.setLoadingCallBack(this);

        CouponZoneFragmentthre couponZoneFragmentthre = new CouponZoneFragmentthre();
        fragmentList.add(couponZoneFragmentthre);
        couponZoneFragmentthre.setLoadingCallBack(this);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);//创建适配器
        // Using the page count as the limit keeps all five fragments alive, so switching tabs does
        // not recreate them or reload their data.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        // 导航指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the list is null, so the navigator then builds no titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.DKGRAY);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index; ViewPagerHelper.bind
                        // below syncs the indicator back from swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#2196F3"));
                return linePagerIndicator;
            }
        });

        // Adjust mode spreads the five titles over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public void toLuckyDraw(View v) {
        // Request code 2007 is shared with the login launches; onActivityResult does not
        // distinguish between them.
        startActivityForResult(LuckyDrawAct.class, 2007);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result codes are ignored, so the balance is refetched after any
        // returning activity, including a cancelled login.
        loadIntegral();
    }

    public void toLoginClick(View v){
        // Acts only when logged out; while logged in the label is disabled anyway by loadIntegral.
        if (AccountHelper.loadAccount(this).id == 0){
            getExtras().putBoolean("isLogin", true);
            startActivityForResult(LoginAct.class, 2007);
        }
    }

    public void toCheckRecordClick(View v) {
        // The record screen requires login: logged-out users are sent to login, and the balance
        // refreshes when they return.
        if (AccountHelper.loadAccount(this).id == 0){
            getExtras().putBoolean("isLogin", true);
            startActivityForResult(LoginAct.class, 2007);
        }else {
            // The GOODS_TYPE flag is set to false before the exchange record screen opens.
            getExtras().putBoolean("GOODS_TYPE",false);
            startActivity(MaterialExchangeRecordAct.class);
        }
    }

    private SpannableStringBuilder spanString(String content) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Assumes content has at least three characters, or setSpan's start index is out of range.
        // SPAN_EXCLUSIVE_INCLUSIVE also colors text later appended at the end.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff772e")), 3, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssb;
    }

    @Override
    public void onShowLoadingCallBack() {
        // Called by tab fragments when they start loading; onHideLoadingCallBack below is their
        // matching stop.
        showCustomLoading();
    }

    @Override
    public void onHideLoadingCallBack() {
        hideCustomLoading();
    }

    public void onRight(View view) {
        AccountHelper.loadAccount(this);
        // Opens the rules page in AboutUsAct, passing the title, page address and a zero htmlData
        // value as extras.
        getExtras().putString("titleName", "星集市规则");
        getExtras().putString("isHtml", "http://app.example/html5/integralMall/regulation.jsp?type=1");
        getExtras().putInt("htmlData", 0);
        startActivity(AboutUsAct.class);
    }
}
