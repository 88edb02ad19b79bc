/*
 * Shows one store item's details and drives its exchange flow. onCreate takes the StoreGoodsEntity
 * passed as "GOODS_DETAILS", and each onResume reloads the item details. For a logged-in account a
 * second request fetches the balance, and only then do setData and setButtonState fill the screen
 * and decide what the action button does. A click opens login, asks for delivery details for
 * physical goods (rewardType 0), or shows a confirm dialog, and the last two paths end in the same
 * exchange request. A successful exchange opens ExchangeSuccessAct with request code 2001, and a
 * RESULT_OK from it closes this screen too.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.util.CountdownTimer;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.net.discover.ExchangeRewardEngin;
import com.teltavo.sxjf.net.discover.GetIntegraEngin;
import com.teltavo.sxjf.net.discover.GetStoreUserInfoEngin;
import com.teltavo.sxjf.net.discover.GoodsDetailsEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.HorizontalViewPager;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.StoreDialog;
import com.teltavo.sxjf.widget.poup.StoreMaterialFragment;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;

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
 * <p>
 * 商品详情
 * </p>
 */
public class GoodsDetailsAct extends YTZBaseActivity implements BaseDialog.OnFinishedListener {
    @ViewInject(id = R.id.tv_goods_name)
    private TextView mTv_goods_name;
    @ViewInject(id = R.id.tv_goods_number)
    private TextView mTv_goods_number;
    @ViewInject(id = R.id.tv_goods_starttime)
    private TextView mTv_goods_starttime;
    @ViewInject(id = R.id.tv_goods_platform)
    private TextView mTv_goods_platform;
    @ViewInject(id = R.id.myScrollView)
    private StickScrollView mScrollView;
    @ViewInject(id = R.id.viewpager)
    private HorizontalViewPager mViewPager;
    @ViewInject(id = R.id.im_goods_image)
    private ImageView mIm_goods_image;
    @ViewInject(id = R.id.tv_authCommit, click = "onClickToExchange")
    private TextView tv_authCommit;
    @ViewInject(id = R.id.magic_indicator)//TabLayout
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.ll_physicalzone)
    private LinearLayout mll_physicalzone;
    @ViewInject(id = R.id.tv_physicalzone_time)
    private TextView tv_physicalzone_time;

    /**
     * Countdown for seckill items, created in setData. It is cancelled and replaced on each
     * refresh, and cancelled again before opening the success screen and in onDestroy.
     */
    private CountdownTimer secKillTimer;
    /**
     * Latest item details from the server, null until the first details response. The user-info
     * response writes the contact fields into it before the exchange is submitted.
     */
    private GoodsDetailsEntity ecionStoreGoodsEntity;
    /**
     * Reloaded from AccountHelper each time details arrive. An id of 0 is treated as not logged
     * in.
     */
    private Account account;
    private GoodsDetailsEngin goodsDetailsEngin;
    /**
     * Set by setButtonState and read by onClickToExchange to choose between opening login and
     * starting an exchange.
     */
    private boolean isToLogin;
    /**
     * Balance response. It stays null for guests and until the balance request returns, and
     * setButtonState and setData both treat null as not enough balance.
     */
    private LuckyDrawEntity luckdraw;
    private GetIntegraEngin getIntegraEngin;
    private GetStoreUserInfoEngin getStoreUserInfoEngin;
    private ExchangeRewardEngin exchangeRewardEngin;
    private StoreDialog storeDialog;
    /**
     * Item passed in by the caller. It is sent with the details and exchange requests, and its
     * integralSettingType selects seckill handling and the reward kind reported on success.
     */
    private StoreGoodsEntity storGoodsEntity;

    /**
     * Tab titles, whose order must match the fragments added in initIndicator.
     */
    private final static String[] CHANNELS = new String[]{"商品介绍", "兑换问题"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initData() {
    }

    /**
     * The layout must be set before the injected views are used. The first load is left to
     * onResume, which also runs right after creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.goods_details, false, R.string.empty);
        setContentLayout(R.layout.act_goods_details);
        // The caller must put a StoreGoodsEntity under "GOODS_DETAILS".
        storGoodsEntity = (StoreGoodsEntity) getIntent().getExtras().getSerializable("GOODS_DETAILS");
        mScrollView.setPullDownEnable(false);
        mViewPager.setFocusable(false);
        mScrollView.setPullUpEnable(false);
        // Only creates the request objects; the first request is sent from onResume.
        initNet();
    }

    /**
     * Builds the four request handlers. Their callbacks form two chains: details, then balance,
     * then screen update; and user info, then material form, then exchange.
     */
    private void initNet() {
        goodsDetailsEngin = new GoodsDetailsEngin() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                GoodsDetailsAct.this.hideCustomLoading();
                // Here any rcode other than 1 counts as usable data, while the exchange reply
                // below needs exactly 0.
                NetEntity item = verfyState(result, GoodsDetailsAct.this);
                if (item != null && item.rcode != 1) {
                    ecionStoreGoodsEntity = JSON.parseObject(item.data, GoodsDetailsEntity.class);
                    if (ecionStoreGoodsEntity != null) {
                        account = AccountHelper.loadAccount(GoodsDetailsAct.this);
                        // Logged-in users wait for the balance so the button reflects it. Guests
                        // are shown the details at once.
                        if (account.id != 0) {
                            getIntegraEngin.loadUserIntegral(account);
                        } else {
                            setData();
                            setButtonState();
                        }
                        // The tabs are built once, as soon as the first details arrive, without
                        // waiting for the balance request.
                        if (fragmentList.isEmpty()) {
                            initIndicator();
                        }
                    }
                }
            }
        };
        getIntegraEngin = new GetIntegraEngin() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                NetEntity item = verfyState(result, GoodsDetailsAct.this);
                if (item != null && item.rcode != 1) {
                    // The balance is stored before setData so the seckill timer check and the
                    // button check both use it.
                    luckdraw = JSON.parseObject(item.data, LuckyDrawEntity.class);
                    setData();
                    setButtonState();
                }

            }
        };
        getStoreUserInfoEngin = new GetStoreUserInfoEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_erro);
            }

            @Override
            protected void onHandleComplete(String result) {
                GoodsDetailsAct.this.hideCustomLoading();
                NetEntity item = verfyState(result, GoodsDetailsAct.this);
                if (item != null && item.rcode != 1) {
                    GoodsDetailsEntity entity = JSON.parseObject(item.data, GoodsDetailsEntity.class);
                    if (entity != null) {
                        // Copies the stored contact fields into the details object, because the
                        // material form and the exchange request both take that object.
                        ecionStoreGoodsEntity.mobileNumber = entity.mobileNumber;
                        ecionStoreGoodsEntity.homeAddress = entity.homeAddress;
                        ecionStoreGoodsEntity.realName = entity.realName;
                        // With no real name on file, the identity dialog is shown instead of the
                        // form and nothing is submitted.
                        if (TextUtils.isEmpty(entity.realName)) {
                            NameAuthDialog nameAuthDialog = new NameAuthDialog(GoodsDetailsAct.this);
                            nameAuthDialog.show();
                        } else {
                            final StoreMaterialFragment fragment = new StoreMaterialFragment(GoodsDetailsAct.this, ecionStoreGoodsEntity);
                            fragment.show(getFragmentManager(), "StoreMaterialFragment");
                            // Confirming the form submits the exchange with the updated details
                            // and shows loading until the reply arrives.
                            fragment.setClickCallBack(new StoreMaterialFragment.onClickCallBack() {
                                @Override
                                public void onClickListner(GoodsDetailsEntity entity) {
                                    exchangeRewardEngin.submitExchangeReward(storGoodsEntity, ecionStoreGoodsEntity, account);
                                    showCustomLoading();
                                }
                            });
                        }
                    }
                }
            }
        };
        exchangeRewardEngin = new ExchangeRewardEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_erro);
            }

            @Override
            protected void onHandleComplete(String result) {
                GoodsDetailsAct.this.hideCustomLoading();
                NetEntity item = verfyState(result, GoodsDetailsAct.this);
                if (item != null) {
                    // Only rcode 0 counts as a successful exchange.
                    if (item.rcode == 0) {
                        boolean isphysicalReward;
                        // The setting type takes precedence over the reward type: 4 is physical
                        // and 1 is not. Any other type falls back to rewardType, so type 2 with
                        // rewardType 0 is physical.
                        if (storGoodsEntity.integralSettingType == 4) {
                            isphysicalReward = true;
                        } else if (storGoodsEntity.integralSettingType == 1) {
                            isphysicalReward = false;
                        } else if (ecionStoreGoodsEntity.rewardType == 0) {
                            isphysicalReward = true;
                        } else {
                            isphysicalReward = false;
                        }
                        // Stops the countdown so it no longer drives the button while the success
                        // screen is in front.
                        if (secKillTimer != null) {
                            secKillTimer.cancel();
                            secKillTimer = null;
                        }
                        // Tells ExchangeSuccessAct whether a physical reward was exchanged.
                        // Request code 2001 is matched in onActivityResult.
                        getExtras().putBoolean("GOODS_TYPE", isphysicalReward);
                        startActivityForResult(ExchangeSuccessAct.class, 2001);
                    } else {
                        //兑换失败，刷新数据
                        refreshData();
                        showToast(item.resultMsg);
                    }
                }

            }
        };
    }

    /**
     * Fills the header from ecionStoreGoodsEntity and starts the seckill countdown when it
     * applies, doing nothing before details have loaded. For logged-in users it runs after the
     * balance response, so luckdraw is current.
     */
    private void setData() {

        if (ecionStoreGoodsEntity != null) {
            mTv_goods_name.setText(ecionStoreGoodsEntity.rewardName);
            // A stock of 0 shows "已兑完"; otherwise a stock of 5, for example, shows "剩余5个".
            if (ecionStoreGoodsEntity.number == 0) {
                mTv_goods_number.setText("已兑完");
            } else {
                mTv_goods_number.setText("剩余" + ecionStoreGoodsEntity.number + "个");//显示剩余数量
            }
            // A price of 100 becomes "100星钻", and spanString styles the unit part.
            mTv_goods_platform.setText(spanString(ecionStoreGoodsEntity.platform + "星钻"));
            if (ecionStoreGoodsEntity.rewardType == 0) {//实物
                mll_physicalzone.setVisibility(View.VISIBLE);
                tv_physicalzone_time.setText(ecionStoreGoodsEntity.physicalMemo);
                // The physical image is taken only when physicalUrl has exactly two
                // comma-separated parts, and the second part is used. "a.jpg,b.jpg" shows b.jpg,
                // while a single URL or three parts leave the image unchanged.
                if (ecionStoreGoodsEntity.physicalUrl != null) {
                    if (ecionStoreGoodsEntity.physicalUrl.contains(",")) {
                        String[] split = ecionStoreGoodsEntity.physicalUrl.split(",");
                        if (split.length == 2) {
                            ImageLoaderHelper.displayBanner(split[1], mIm_goods_image);
                        }
                    }
                }
            } else {
                mll_physicalzone.setVisibility(View.GONE);
                ImageLoaderHelper.displayBanner(ecionStoreGoodsEntity.imgShop, mIm_goods_image);//显示商品图片
            }
            // Type 2 is the one marked 秒杀. The timer starts only with time remaining and a balance
            // of at least the price. countdDown is in seconds, so 90 gives a 90000 ms run
            // ticking every 1000 ms.
            if (storGoodsEntity.integralSettingType == 2) {//秒杀
                mTv_goods_starttime.setText(ecionStoreGoodsEntity.setTime + "开抢");
                if (ecionStoreGoodsEntity.countdDown > 0 && luckdraw != null && luckdraw.integral >= ecionStoreGoodsEntity.platform) {
                    // Cancels a countdown left from an earlier refresh, so two timers never drive
                    // the button at once.
                    if (secKillTimer != null) {
                        secKillTimer.cancel();
                    }
                    secKillTimer = new CountdownTimer(1000 * ecionStoreGoodsEntity.countdDown, 1000, mHandler);//开启计时器
                    secKillTimer.start();
                }
            } else {
                // Items that are not seckill hide the start time and start no countdown.
                mTv_goods_starttime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the two tabs and links them to the pager. The details callback runs it only while
     * fragmentList is empty, once details exist.
     */
    private void initIndicator() {
        GoodsIntroduceFragment mGoodsIntroduceFragment = new GoodsIntroduceFragment();
        Bundle bundle = new Bundle();
        // The details are handed over as arguments, which GoodsIntroduceFragment reads in
        // initContentView.
        if (ecionStoreGoodsEntity != null) {
            bundle.putSerializable("GOODS_DETAILS", ecionStoreGoodsEntity);
            mGoodsIntroduceFragment.setArguments(bundle);
        }
        fragmentList.add(mGoodsIntroduceFragment);
        fragmentList.add(new ExchangeExplainFragment(mViewPager));
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // An offscreen limit equal to the page count keeps both pages created while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from mDataList, not from fragmentList; both hold two
                // entries.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(position));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.DKGRAY);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches pages, and ViewPagerHelper.bind below keeps the
                        // indicator following swipes.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#2196F3"));
                return indicator;
            }
        });
        // Adjust mode spreads the titles across the full width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Draws simple_splitter between the titles, inset by 6 dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Applies R.style.store_unit from the first "星钻" to the end. Without that marker the text
     * comes back unstyled.
     */
    private SpannableStringBuilder spanString(String needBuyYiBi) { // 设置TextView部分样式
        int yIndex = needBuyYiBi.indexOf("星钻");
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(needBuyYiBi);
        if (yIndex >= 0) {
            mSpannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.store_unit), yIndex, needBuyYiBi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannableStringBuilder;
    }

    /**
     * Requires account to be loaded, which the details response does before calling this. Guests
     * get an enabled button that leads to login. For a logged-in user, zero stock takes precedence
     * over the balance check, and a missing balance counts as insufficient. A balance equal to the
     * price is enough here, as it is for the seckill timer.
     */
    private void setButtonState() {
        if (account.id == 0) {
            tv_authCommit.setText("您还未登录");
            tv_authCommit.setEnabled(true);
            isToLogin = true;
        } else {
            isToLogin = false;
            if (ecionStoreGoodsEntity.number == 0) {//商品可用库存为0
                tv_authCommit.setText("已兑光");
                tv_authCommit.setEnabled(false);
            } else {
                if (luckdraw == null || luckdraw.integral < ecionStoreGoodsEntity.platform) {//易币不足
                    tv_authCommit.setText("易币不足");
                    tv_authCommit.setEnabled(false);
                } else {
                    tv_authCommit.setText("立即兑换");
                    tv_authCommit.setEnabled(true);
                }
            }
        }
    }

    /**
     * Bound through ViewInject to tv_authCommit. Guests go to login with "isLogin" set. Physical
     * goods first fetch the user's stored contact info. All other goods open StoreDialog with the
     * price, and its confirmation arrives in onFinish.
     */
    public void onClickToExchange(View view) {
        if (isToLogin) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            if (ecionStoreGoodsEntity != null && ecionStoreGoodsEntity.rewardType == 0) {// 实物类型
                getStoreUserInfoEngin.loadStoreUserInfo(account);
                showCustomLoading();
            } else {
                storeDialog = new StoreDialog(this, ecionStoreGoodsEntity.platform, this);
                storeDialog.show();
            }
        }
    }

    /**
     * Runs on first show and on every return, for example after login or the identity dialog, so
     * login state, stock and balance are reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Reloads the details with loading shown, and the details callback hides it and continues the
     * chain. Also used after a failed exchange.
     */
    private void refreshData() {
        goodsDetailsEngin.loadGoodsDetails(storGoodsEntity);
        showCustomLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the success screen returned RESULT_OK for request 2001.
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Updates the action button from countdown messages. A what of 2101 shows a disabled "…后开抢"
     * button with msg.obj as the remaining-time text. A what of 2102 restores the enabled "立即兑换"
     * look.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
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
                tv_authCommit.setText("立即兑换");
            }
        }
    };

    /**
     * Confirmation from StoreDialog for non-physical goods. It submits the same exchange request
     * the material form does.
     */
    @Override
    public void onFinish(String result) {
        exchangeRewardEngin.submitExchangeReward(storGoodsEntity, ecionStoreGoodsEntity, account);
        showCustomLoading();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and dismisses the dialog so neither outlives the activity.
        super.onDestroy();
        isToLogin = false;
        if (secKillTimer != null) {
            secKillTimer.cancel();
            secKillTimer = null;
        }
        if (storeDialog != null) {
            storeDialog.dismiss();
            storeDialog = null;
        }
    }

}
