/*
 * Builds a store screen with a banner carousel, a three-tab pager of zone fragments tied to a
 * MagicIndicator, and a header text showing the user's integral value. onCreate sets the layout,
 * builds the pager and tabs, creates the three network engines, then starts the banner request
 * and, for a logged-in account (id not 0), the integral request. The loading overlay is shared:
 * the banner and rule callbacks hide it, and the zone fragments show and hide it through the
 * loading callbacks. Logged-out clicks open LoginAct with request code 2007, and any return to
 * this screen reloads the integral value.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BannerEntity;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.net.discover.EcionStoreBannerEngin;
import com.teltavo.sxjf.net.discover.GetIntegraEngin;
import com.teltavo.sxjf.net.mine.EcionRuleEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.ui.mine.activites.MaterialExchangeRecordAct;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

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

/**
 * 星钻商城
 */
public class EcoinStoreAct extends YTZBaseActivity implements CouponZoneFragment.onLoadingCallBack, PhysicalZoneFragment.onLoadingCallBack, SecKillZoneFragment.onLoadingCallBack, BannerLayout.OnBannerItemClickListener {

    @ViewInject(click = "toLoginClick", id = R.id.tv_store_integra)
    private TextView mTv_store_integra;
    @ViewInject(click = "toCheckRecordClick", id = R.id.tv_recharge_record)
    private TextView mTv_recharge_record;
    @ViewInject(click = "toLuckyDraw", id = R.id.rela_toLuckyDraw)
    private RelativeLayout mIm_toLuckyDraw;
    @ViewInject(id = R.id.view_banner)
    private BannerLayout mView_banner;
    @ViewInject(id = R.id.view_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.id_stickynavlayout_viewpager)
    private ViewPager mViewPager;

    /**
     * Tab titles in coupon, physical and seckill order; this must match the order fragments are
     * added in initIndicator, because a title's index is used directly as the pager page.
     */
    private final static String[] CHANNELS = new String[]{"优惠券专区", "实物专区", "秒杀专区"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragmentList = new ArrayList<>();

    // 轮播条数据url
    private List<BannerEntity> urls = new ArrayList<>();
    // 网络访问
    // Banner轮播图
    private EcionStoreBannerEngin storeBannerEngin;
    // 获取积分
    private GetIntegraEngin getIntegraEngin;
    private EcionRuleEngin ecionRuleEngin;


    /**
     * initNet must run before the two load calls below, since it creates the engines they use;
     * calling them first would throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitleView(R.string.ecoin_store, true, R.string.ecoin_rule);
        // 设置内容
        setContentLayout(R.layout.act_ecoin_store);
        // 初始化Indicator,包括三个子Fragment(优惠券专区, 实物专区, 秒杀专区)
        initIndicator();
        // 网络请求初始化
        initNet();
        // 加载轮播条
        storeBannerEngin.loadStoreBanners();
        // 获取星钻
        if (AccountHelper.loadAccount(EcoinStoreAct.this).id != 0) {
            // While logged in, the integral text is disabled so it cannot trigger the login click;
            // it gets its real text only when the integral request succeeds.
            getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(EcoinStoreAct.this));
            mTv_store_integra.setEnabled(false);
        } else {
            mTv_store_integra.setText("登录查看");
            mTv_store_integra.setEnabled(true);
        }
        // The overlay opens after the requests are sent; only the banner callbacks close it here,
        // and the integral callbacks never touch it.
        showCustomLoading();
    }

    @Override
    protected void initData() {
    }

    /**
     * frag_physicalzone 与星集市共用，那里是分页列表；本商城的三个专区按网格显示商品。
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The inflater asks the activity for each view tag, so any tag naming the fully qualified
        // PullListView class that reaches this factory becomes a two-column grid instead; all
        // other tags go to the default handling.
        if (PullListView.class.getName().equals(name)) {
            GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(context, attrs);
            grid.setNumColumns(2);
            return grid;
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    private void initNet() {
        storeBannerEngin = new EcionStoreBannerEngin() {

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(result, EcoinStoreAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    // The parsed list replaces urls, which onItemClick later indexes by banner
                    // position.
                    urls = JSON.parseArray(netEntity.dataList, BannerEntity.class);
                    setBannerData();
                } else {
                    // When verfyState returns null, a generic network error is shown; otherwise
                    // the server's resultMsg is shown.
                    showToast(netEntity == null ? getResources().getString(R.string.net_erro) : netEntity.resultMsg);
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_erro);
            }
        };

        // 获取星钻
        getIntegraEngin = new GetIntegraEngin() {
            @Override
            protected void onHandleComplete(String result) {
                NetEntity netEntity = verfyState(result, EcoinStoreAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    LuckyDrawEntity drawEntity = JSON.parseObject(netEntity.data, LuckyDrawEntity.class);
                    // The prefix "星钻 " is three characters, so spanString colours from index 3
                    // onward, which is just the number; for "星钻 120" indices 3 to 6 are coloured.
                    // A null entity shows 0.
                    mTv_store_integra.setText(spanString("星钻 " + (drawEntity == null ? "0" : drawEntity.integral)));
                }
            }


            // A failed integral request is ignored, so the text keeps whatever it showed before.
            @Override
            protected void onNetError() {

            }
        };

        // 星钻规则
        ecionRuleEngin = new EcionRuleEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(result, EcoinStoreAct.this);
                if (netEntity != null && netEntity.rcode == 0) {
                    // The data field holds another NetEntity as JSON; its result string is passed
                    // under the key isHtml, with htmlData set to 0, to StoreWebViewAct.
                    NetEntity entity = JSON.parseObject(netEntity.data, NetEntity.class);
                    getExtras().putString("titleName", "星钻规则");
                    getExtras().putString("isHtml", entity.result);
                    getExtras().putInt("htmlData", 0);
                    startActivity(StoreWebViewAct.class);
                }
            }
        };
    }

    private void initIndicator() {
        // 初始化子Fragment

        CouponZoneFragment couponZoneFragment = new CouponZoneFragment();
        fragmentList.add(couponZoneFragment);
        // 加载状态回调
        couponZoneFragment.setLoadingCallBack(this);
        // 实物专区
        PhysicalZoneFragment physicalZoneFragment = new PhysicalZoneFragment();
        fragmentList.add(physicalZoneFragment);
        // 加载状态回调
        physicalZoneFragment.setLoadingCallBack(this);
        // 秒杀专区
        SecKillZoneFragment zoneFragment = new SecKillZoneFragment();
        fragmentList.add(zoneFragment);
        // 加载状态回调
        zoneFragment.setLoadingCallBack(this);

        // 自定义Adapter
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every zone fragment alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Indicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view shifts between the normal and selected colours as the pager
                // scrolls; index is final so that each click listener jumps to its own page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.DKGRAY);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#2196F3"));
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the indicator width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        // Links the indicator to the pager so that page swipes move the line and highlight the
        // title.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void setBannerData() {
        mView_banner.setViewUrls(urls);
        mView_banner.setOnBannerItemClickListener(this);
    }

    // 抽奖
    public void toLuckyDraw(View view) {
        // Reuses request code 2007; onActivityResult ignores the code, so returning from the draw
        // screen also refreshes the integral value.
        startActivityForResult(LuckyDrawAct.class, 2007);
    }

    @Override
    public void onItemClick(int position) {
        // position is assumed to lie inside urls; banners missing a title or jump URL are ignored
        // and autoplay keeps running.
        if (urls.size() > 0 && urls.get(position) != null) {
            String url = urls.get(position).jumpurl;
            String title = urls.get(position).title;
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url))
                return;
            // Autoplay stops before the web view opens; nothing in this class restarts it.
            mView_banner.stopAutoPlay();
            getExtras().putString("titleName", title);
            getExtras().putString("htmlData", url);
            startActivity(BannerWebViewAct.class);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // The request code and result code are not checked, so after login, the draw screen or any
        // other result, a logged-in user's integral value is fetched again.
        super.onActivityResult(reqCode, resultCode, data);
        // 获取星钻
        if (AccountHelper.loadAccount(EcoinStoreAct.this).id != 0) {
            getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(EcoinStoreAct.this));
        }
    }

    /**
     * When already logged in this does nothing; the view is also disabled in that state.
     */
    public void toLoginClick(View view) {
        if (AccountHelper.loadAccount(EcoinStoreAct.this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivityForResult(LoginAct.class, 2007);
        }
    }

    public void toCheckRecordClick(View view) {
        // 跳到兑换记录
        if (AccountHelper.loadAccount(EcoinStoreAct.this).id == 0) {
            // 登录获取新的account
            getExtras().putBoolean("isLogin", true);
            startActivityForResult(LoginAct.class, 2007);

        } else {
            // GOODS_TYPE false selects one record type on MaterialExchangeRecordAct;
            // ExchangeSuccessAct passes its own value under the same key.
            getExtras().putBoolean("GOODS_TYPE", false);
            startActivity(MaterialExchangeRecordAct.class);
        }
    }

    /**
     * 获取积分文字
     */
    private SpannableStringBuilder spanString(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // text must be at least 3 characters or setSpan throws; EXCLUSIVE_INCLUSIVE means text
        // appended at the end also takes the orange colour.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff772e")), 3, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * The zone fragments call these two methods, so they share this activity's single loading
     * overlay.
     */
    @Override
    public void onShowLoadingCallBack() {
        showCustomLoading();
    }

    @Override
    public void onHideLoadingCallBack() {
        hideCustomLoading();
    }

    // 星钻规则
    public void onRight(View v) {
        // Unlike the other handlers, this one also treats a null account as logged out; when
        // logged in, it shows the overlay, which the rule engine's callbacks then close.
        Account account = AccountHelper.loadAccount(EcoinStoreAct.this);
        if (account == null || account.id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivityForResult(LoginAct.class, 2007);
        } else {
            showCustomLoading();
            ecionRuleEngin.loadIntegralRule(account);
        }
    }


}
