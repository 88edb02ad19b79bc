/*
 * Shows one store item, found by the id string passed in the intent, and drives its exchange
 * button. Each resume reloads the signed-in account and sends two requests: one for the item's
 * details and one for whether this account may exchange it. Both replies call setData and
 * setButtonState, so the screen settles whichever reply lands last. A countdown timer posts to
 * mHandler, which shows the remaining time and, when the countdown ends, asks for availability
 * again. The tab pager under the details is built once, from the first details reply, and tapping
 * the button leads either to login or to the address screen.
 */
package com.teltavo.sxjf.ui.discover.ecoinstoreqx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.entity.GoodsDetailsEntityQx;
import com.teltavo.sxjf.entity.Ifexchange;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.entity.Point;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.net.discover.ExchangeRewardEngin;
import com.teltavo.sxjf.net.discover.GetStoreUserInfoEngin;
import com.teltavo.sxjf.net.discover.GoodsDetailsEnginQx;
import com.teltavo.sxjf.net.discover.IfExchangeEngin;
import com.teltavo.sxjf.net.discover.StarPointEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.ExchangeSuccessAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.GoodsIntroduceFragment;
import com.teltavo.sxjf.util.CountdownTimer;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.widget.HorizontalViewPagerShiWu;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.StoreDialog;
import com.teltavo.sxjf.widget.poup.StoreMaterialFragment;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollViewShiWu;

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
 * 商品详情
 */
public class GoodsDetailsActqx extends YTZBaseActivity implements GoodsIntroduceFragment.onWebviewCallBack,
        BaseDialog.OnFinishedListener {
    @ViewInject(id = R.id.im_goods_image)
    private ImageView mIm_goods_image;
    @ViewInject(id = R.id.tv_goods_name)
    private TextView mTv_goods_name;
    @ViewInject(id = R.id.tv_goods_number)
    private TextView mTv_goods_number;
    @ViewInject(id = R.id.tv_goods_platform)
    private TextView mTv_goods_platform;

    @ViewInject(id = R.id.tv_goods_starttime)
    private TextView mTv_goods_starttime;

    @ViewInject(id = R.id.tv_authCommit, click = "onClickToExchange")
    private TextView tv_authCommit;

    @ViewInject(id = R.id.viewpager)
    private HorizontalViewPagerShiWu mViewPager;
    @ViewInject(id = R.id.ll_physicalzone)
    private LinearLayout mll_physicalzone;
    @ViewInject(id = R.id.tv_physicalzone_time)
    private TextView tv_physicalzone_time;
    @ViewInject(id = R.id.myScrollView)
    private StickScrollViewShiWu mScrollView;
    @ViewInject(id = R.id.rl_img_shopxingqingbg)
    private RelativeLayout rl_img_shopxingqingbg;


    @ViewInject(id = R.id.ll_type)
    private LinearLayout ll_type;

    @ViewInject(id = R.id.tv_value)
    private TextView tv_value;

    @ViewInject(id = R.id.tv_valuetype)
    private TextView tv_valuetype;

    @ViewInject(id = R.id.tv_valuetypename)
    private TextView tv_valuetypename;


    /**
     * Set by setButtonState and read by onClickToExchange. It is true only while the loaded
     * account has id 0, so a tap opens login instead of the address screen.
     */
    private boolean isToLogin;
    /**
     * The countdown currently posting to mHandler. Only one runs at a time because setProductTimer
     * cancels the previous one, and it is cancelled when the details arrive for a signed-out
     * account or when the screen is destroyed.
     */
    private CountdownTimer productTimer;

    private StoreGoodsEntity storGoodsEntity;
    private GoodsDetailsEntity ecionStoreGoodsEntity;
    /**
     * Details from the last goods reply. They are null until the first reply arrives and are
     * replaced by a fresh parse on each reload, which also brings count_down back.
     */
    private GoodsDetailsEntityQx ecionStoreGoodsEntityqx;
    /**
     * Reloaded from AccountHelper before requests and in the details callback; setButtonState
     * treats id 0 as not signed in and reads this field without a null check.
     */
    private Account account;
    private GoodsDetailsEnginQx goodsDetailsEngin;
    private CountdownTimer secKillTimer;
    private StarPointEngin starPointEngin;
    private StoreDialog storeDialog;
    private Point point;
    private ExchangeRewardEngin exchangeRewardEngin;
    /**
     * Availability reply. It stays null until the first check answers, and while it is null a
     * signed-in user's button is left unchanged.
     */
    private Ifexchange ifexchange;
    private IfExchangeEngin ifExchangeEngin;
    private GetStoreUserInfoEngin getStoreUserInfoEngin;
    private LuckyDrawEntity luckdraw;

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    /**
     * Goods id from the intent; it is sent with every details and availability request and
     * forwarded to the address screen on click.
     */
    private String id;
    /**
     * Style flag from the intent. The value "1" picks the smaller bottom margin in initView, and
     * the flag is passed on unchanged on click.
     */
    private String tixianyangshi;
    /**
     * Tab titles, in the same order as the two pages added in initIndicator; the navigator takes
     * its title count and texts from this list.
     */
    private static final String[] CHANNELS = new String[]{"商品详情", "常见问题"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Pages for the pager; the list's emptiness is the guard that keeps initIndicator from
     * building the pager twice.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.goods_details, false, R.string.empty);
        setContentLayout(R.layout.act_goods_details);
        // The id is read as a Serializable under this key and cast, so the caller must put a
        // String there, and the intent must carry extras or this line fails.
        id = (String) getIntent().getExtras().getSerializable("GOODS_DETAILS");
        tixianyangshi = getIntent().getExtras().getString("tixianyangshi");
        // initView runs after tixianyangshi is read because it chooses the type row's margin from
        // that flag.
        initView();
        // Both pull gestures on the custom scroll view are switched off here, and the pager is
        // made non-focusable.
        mScrollView.setPullDownEnable(false);
        mViewPager.setFocusable(false);

        mScrollView.setPullUpEnable(false);
        // The engines must exist before refreshData uses them; onResume runs after onCreate, so
        // creating them here is early enough.
        initNet();
        YTZApplication.addActivity(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the request engines once. Each completion callback hides the loading indicator and
     * runs the raw reply through verfyState before parsing entity.data with fastjson; a null from
     * verfyState skips all handling.
     */
    private void initNet() {
        starPointEngin = new StarPointEngin() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity entity = verfyState(data, GoodsDetailsActqx.this);
                if (entity != null && entity.rcode != 1) {
                    point = JSON.parseObject(entity.data, Point.class);
                    setData();
                    setButtonState();
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
            }
        };
        // Only rcode 0 counts as success here, unlike the details reply, which accepts any rcode
        // except 1. Any other code shows the server's message and leaves the button as it was.
        ifExchangeEngin = new IfExchangeEngin() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity entity = verfyState(data, GoodsDetailsActqx.this);
                if (entity != null && entity.rcode == 0) {
                    ifexchange = JSON.parseObject(entity.data, Ifexchange.class);
                    setButtonState();
                } else if (entity != null) {
                    showToast(entity.resultMsg);
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
            }
        };
        // Details reply: any rcode other than 1 is parsed, and a null parse result leaves the
        // screen unchanged.
        goodsDetailsEngin = new GoodsDetailsEnginQx() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity entity = verfyState(data, GoodsDetailsActqx.this);
                if (entity != null && entity.rcode != 1) {
                    ecionStoreGoodsEntityqx = JSON.parseObject(entity.data, GoodsDetailsEntityQx.class);
                    if (ecionStoreGoodsEntityqx != null) {
                        // The account is read again, so setButtonState sees the current login even
                        // if it changed after the request was sent.
                        account = AccountHelper.loadAccount(GoodsDetailsActqx.this);
                        if (account.id != 0) {
                            setData();
                            setButtonState();
                        } else {
                            // Signed-out path: a running countdown is stopped first, so later
                            // ticks cannot overwrite the login prompt set by setButtonState.
                            if (productTimer != null) {
                                productTimer.cancel();
                                productTimer = null;
                            }
                            setData();
                            setButtonState();
                        }
                        // The pager and tab strip are built once, after the first details arrive,
                        // because the first page takes the loaded entity as its argument.
                        if (fragmentList.isEmpty()) {
                            initIndicator();
                        }
                    }

                }
            }

            @Override
            protected void onNetError() {

            }
        };
        getStoreUserInfoEngin = new GetStoreUserInfoEngin() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity entity = verfyState(data, GoodsDetailsActqx.this);
                if (entity != null && entity.rcode != 1) {
                    GoodsDetailsEntity detailsEntity222 = JSON.parseObject(entity.data, GoodsDetailsEntity.class);
                    if (detailsEntity222 != null) {
                        ecionStoreGoodsEntity.mobileNumber = detailsEntity222.mobileNumber;
                        ecionStoreGoodsEntity.homeAddress = detailsEntity222.homeAddress;
                        ecionStoreGoodsEntity.realName = detailsEntity222.realName;

                        if (TextUtils.isEmpty(detailsEntity222.realName)) {
                            new NameAuthDialog(GoodsDetailsActqx.this).show();
                        } else {
                            StoreMaterialFragment materialFragment = new StoreMaterialFragment(GoodsDetailsActqx.this,
                                    ecionStoreGoodsEntity);
                            materialFragment.show(getFragmentManager(), "StoreMaterialFragment");
                            materialFragment.setClickCallBack(new StoreMaterialFragment.onClickCallBack() {
                                @Override
                                public void onClickListner(GoodsDetailsEntity ecionStoreGoodsEntity) {
                                    exchangeRewardEngin.submitExchangeReward(storGoodsEntity,
                                            GoodsDetailsActqx.this.ecionStoreGoodsEntity, account);
                                    showCustomLoading();
                                }
                            });
                        }
                    }

                }
            }

            @Override
            protected void onNetError() {
                showToast(R.string.net_erro);
            }
        };
        exchangeRewardEngin = new ExchangeRewardEngin() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity entity = verfyState(data, GoodsDetailsActqx.this);
                if (entity != null) {
                    if (entity.rcode == 0) {
                        boolean isLuckyDraw = (storGoodsEntity.integralSettingType == 4)
                                || (storGoodsEntity.integralSettingType != 1 && ecionStoreGoodsEntity.rewardType == 0);
                        if (secKillTimer != null) {
                            secKillTimer.cancel();
                            secKillTimer = null;
                        }
                        getExtras().putBoolean("GOODS_TYPE", isLuckyDraw);
                        startActivityForResult(ExchangeSuccessAct.class, 2001);
                    } else {
                        refreshData();
                        showToast(entity.resultMsg);
                    }
                }
            }

            @Override
            protected void onNetError() {
                showToast(R.string.net_erro);
            }
        };

    }

    /**
     * Fills the item views from ecionStoreGoodsEntityqx and does nothing while it is null; type
     * must be non-null because equals is called on it. For types 1, 2 and 4, a bundled image and
     * the value texts are shown, and type 4 clears the unit text. Type 3 and any other type load
     * the item's own img and hide the value and unit views. For example, type "2" with value "50"
     * shows the second bundled image beside 50 and its value_type.
     */
    private void setData() {

        if (ecionStoreGoodsEntityqx != null) {
            mTv_goods_name.setText(ecionStoreGoodsEntityqx.name);
            // Built by concatenation, so a count of 5 puts 5 between the fixed prefix and suffix;
            // point is followed by its unit word the same way.
            mTv_goods_number.setText("剩余" + ecionStoreGoodsEntityqx.count + "件");

            mTv_goods_platform.setText(ecionStoreGoodsEntityqx.point + "星钻");

            // The physical-zone row and its time are hidden whenever details are present.
            mll_physicalzone.setVisibility(View.GONE);
            tv_physicalzone_time.setVisibility(View.GONE);

            if (ecionStoreGoodsEntityqx.type.equals("1")) {
                mIm_goods_image.setBackgroundResource(R.mipmap.jifen_xiangqingquan);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText(ecionStoreGoodsEntityqx.value_type);
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else if (ecionStoreGoodsEntityqx.type.equals("2")) {
                mIm_goods_image.setBackgroundResource(R.mipmap.jifen_xiangqingxianjin);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText(ecionStoreGoodsEntityqx.value_type);
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else if (ecionStoreGoodsEntityqx.type.equals("3")) {
                ImageLoaderHelper.displayShopImage(ecionStoreGoodsEntityqx.img, mIm_goods_image);
                tv_value.setVisibility(View.GONE);
                tv_valuetype.setVisibility(View.GONE);

            } else if (ecionStoreGoodsEntityqx.type.equals("4")) {
                mIm_goods_image.setBackgroundResource(R.mipmap.tixianxq_mony);
                tv_value.setText(ecionStoreGoodsEntityqx.value);
                tv_valuetype.setText("");
                tv_valuetypename.setText(ecionStoreGoodsEntityqx.type_name);
            } else {
                ImageLoaderHelper.displayShopImage(ecionStoreGoodsEntityqx.img, mIm_goods_image);
                tv_value.setVisibility(View.GONE);
                tv_valuetype.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the two pages and the tab strip and binds them together. The first page receives the
     * loaded details as its argument, which the caller guarantees are non-null. The offscreen
     * limit equals the page count, 2, so neither page is torn down while swiping between them.
     */
    private void initIndicator() {

        GoodsIntroduceFragment mGoodsIntroduceFragment = new GoodsIntroduceFragment();
        mGoodsIntroduceFragment.setonWebviewCallBack(this);
        Bundle bundle = new Bundle();
        if (ecionStoreGoodsEntityqx != null) {
            bundle.putSerializable("GOODS_DETAILS", ecionStoreGoodsEntityqx);
            mGoodsIntroduceFragment.setArguments(bundle);
        }
        fragmentList.add(mGoodsIntroduceFragment);

        ExchangeExplainFragmentQx fragmentExplain = new ExchangeExplainFragmentQx(mViewPager);
        fragmentExplain.setonWebviewCallBack(this);
        fragmentList.add(fragmentExplain);
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        // Titles come from mDataList by index, and tapping title i moves the pager to page i, so
        // the list order must match fragmentList.
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        // The title container is fetched only after setNavigator, because the navigator creates
        // its views when attached; only then can dividers be set between the titles.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Binding links the strip to the pager, so the indicator follows page scrolls and
        // selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    private SpannableStringBuilder spanString(String content) {
        int index = content.indexOf("星钻");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        TextAppearanceSpan s4 = new TextAppearanceSpan(this, R.style.store_unit);
        builder.setSpan(s4, index, content.length(), 33);
        return builder;
    }

    /**
     * Chooses the button from the account id, the availability reply, and the details' state and
     * count_down; account must already be loaded. A signed-out account always gets an enabled
     * login prompt. A signed-in account whose details have state "1" and a count_down gets a
     * disabled button while a countdown starts. Otherwise exchange_code "0" enables it with the
     * server text, "7" enables it with a fixed label, and any other code disables it with the
     * server text.
     */
    private void setButtonState() {
        if (account.id == 0) {
            tv_authCommit.setText("您还未登录");
            tv_authCommit.setEnabled(true);
            isToLogin = true;
        } else {
            isToLogin = false;
            if (ifexchange != null) {
                if (ecionStoreGoodsEntityqx != null && ecionStoreGoodsEntityqx.state.equals("1")
                        && ecionStoreGoodsEntityqx.count_down != null) {
                    setProductTimer(ecionStoreGoodsEntityqx.count_down, true);
                    // count_down is cleared once used, so a later call, such as the availability
                    // reply landing after the details, does not restart the timer; the next
                    // details reload brings the value back.
                    ecionStoreGoodsEntityqx.count_down = null;
                    tv_authCommit.setEnabled(false);

                } else {
                    if (ifexchange.exchange_code.equals("0")) {
                        tv_authCommit.setEnabled(true);
                        tv_authCommit.setText(ifexchange.exchange_msg);
                    } else if (ifexchange.exchange_code.equals("7")) {
                        tv_authCommit.setEnabled(true);
                        tv_authCommit.setText("立即兑换");
                    } else {
                        tv_authCommit.setEnabled(false);
                        tv_authCommit.setText(ifexchange.exchange_msg);
                        // Returning here skips the re-enable below, so only codes "0" and "7"
                        // leave the button enabled.
                        return;
                    }
                    tv_authCommit.setEnabled(true);
                }
            }
        }
    }

    /**
     * Bound to the button through the ViewInject click attribute. A signed-out tap opens login
     * with the isLogin flag; otherwise the id and style flag are put into getExtras() before the
     * address screen opens.
     */
    public void onClickToExchange(View v) {
        if (isToLogin) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
            return;
        }

        getExtras().putSerializable("GOODS_DETAILS", id);
        getExtras().putString("tixianyangshi", tixianyangshi);
        startActivity(GoodsDetailadresssAct.class);
    }

    /**
     * Created while the activity is built, so its messages are handled on the UI thread, where the
     * button may be changed. Message 2101 shows obj's text before the fixed suffix on a disabled,
     * countdown-styled button. Message 2102 restores the normal look and asks for availability
     * again, and that reply then sets the final label.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2101) {
                tv_authCommit.setEnabled(false);
                tv_authCommit.setBackgroundResource(R.drawable.shape_seckill);
                tv_authCommit.setTextColor(Color.parseColor("#2196F3"));
                tv_authCommit.setText(msg.obj.toString() + "后开抢");
            } else if (msg.what == 2102) {
                tv_authCommit.setEnabled(true);
                tv_authCommit.setBackgroundResource(R.drawable.btn_button);
                tv_authCommit.setTextColor(Color.WHITE);
                ifExchangeEngin.checkExchangeAvailable(account, id);
            }
        }
    };

    /**
     * Any running countdown is cancelled before a new one starts with a one-second step on
     * mHandler, so repeated reloads never leave two timers updating the button.
     */
    private void setProductTimer(long timer, boolean isStar) {
        if (productTimer != null) {
            productTimer.cancel();
        }
        productTimer = new CountdownTimer(timer, 1000L, mHandler);
        productTimer.start();
    }

    /**
     * Reloading on every resume picks up a login or an exchange made on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * The account is loaded before both requests because each request is sent with it. The two
     * replies may come back in either order, which setButtonState tolerates.
     */
    private void refreshData() {
        account = AccountHelper.loadAccount(this);
        goodsDetailsEngin.loadShopGoodsDetails(id, account);
        ifExchangeEngin.checkExchangeAvailable(account, id);
        showCustomLoading();
    }

    /**
     * Closes this screen when the screen started with request code 2001 returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Runs when a BaseDialog reports it has finished. It repeats the same reload as refreshData,
     * and result is not used.
     */
    @Override
    public void onFinish(String result) {
        account = AccountHelper.loadAccount(this);
        goodsDetailsEngin.loadShopGoodsDetails(id, account);
        ifExchangeEngin.checkExchangeAvailable(account, id);
        showCustomLoading();
    }

    /**
     * Stops both timers so they no longer drive the button once the activity is gone, and
     * dismisses any open store dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isToLogin = false;
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
        if (secKillTimer != null) {
            secKillTimer.cancel();
            secKillTimer = null;
        }
        if (storeDialog != null) {
            storeDialog.dismiss();
            storeDialog = null;
        }
    }

    /**
     * Called back by the pages' web views; it clears the scroll view's huadong flag.
     */
    @Override
    public void oncallback() {
        mScrollView.huadong = false;
    }

    /**
     * Through ScreenAdapter2, the header background gets factors 1.0 by 0.754 and the item image
     * 0.6 by 0.6. The type row's last margin factor is 0.209 when the style flag is "1" and 0.249
     * otherwise, which includes a missing flag.
     */
    private void initView() {
        ScreenAdapter2 adapter = new ScreenAdapter2(this);
        adapter.setLayoutSize(rl_img_shopxingqingbg, 1.0f, 0.754f);
        adapter.setLayoutSize(mIm_goods_image, 0.6f, 0.6f);
        if (tixianyangshi != null && tixianyangshi.equals("1")) {
            adapter.setScaledMargins(ll_type, 0.0f, 0.0f, 0.0f, 0.209f);
        } else {
            adapter.setScaledMargins(ll_type, 0.0f, 0.0f, 0.0f, 0.249f);
        }
    }

}
