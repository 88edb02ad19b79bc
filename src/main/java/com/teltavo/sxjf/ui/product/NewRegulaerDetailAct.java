/*
 * Shows the detail screen for one investment product, identified by an int id taken from the
 * launching intent. onCreate sizes the views, builds two network engines and fires both the detail
 * and the reward requests. A successful detail response fills the header through setData, sets the
 * progress bar and rebuilds the tabbed pager in initIndicatior. One countdown timer at a time
 * reports through mHandler, which restyles the bid button and writes the remaining time back into
 * productEntity. The bid button leads either to login or to the tender screen, whose result
 * triggers a reload; leaving the screen hands the current productEntity back to the caller.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.entity.ProductJiangliEntity;
import com.teltavo.sxjf.net.product.ProductDetailEngin;
import com.teltavo.sxjf.net.product.ProductJiangLDialoglEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.widget.HorizontalStaticDataView;
import com.teltavo.sxjf.widget.SlideDetailsLayout;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.HuLDialog;
import com.teltavo.sxjf.widget.dialog.OnLineServiceDialog;
import com.teltavo.sxjf.widget.dialog.TouZiJianglDialog;
import com.teltavo.sxjf.widget.flowview.FlowViewHorizontal;
import com.teltavo.sxjf.widget.numberprogress.NumberProgressView;
import com.teltavo.sxjf.widget.poup.RegulearTimePoup;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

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

public class NewRegulaerDetailAct extends YTZBaseActivity implements SlideDetailsLayout.OnSlideFinishListener {

    @ViewInject(id = R.id.im_proudct_image)
    private ImageView im_proudct_image;
    @ViewInject(id = R.id.tv_home_proudct_name)
    private TextView tv_home_proudct_name;

    @ViewInject(id = R.id.tv_cotact_firstxq)
    private LinearLayout tv_cotact_firstxq;
    @ViewInject(id = R.id.tv_cotact_firstxq1)
    private LinearLayout tv_cotact_firstxq1;
    @ViewInject(id = R.id.tv_base_rato)
    private TextView mTv_baseRato;
    @ViewInject(id = R.id.tv_reward_rato)
    private TextView mTv_reward_rato;
    @ViewInject(id = R.id.tv_projectMoney)
    private TextView mTv_projectMoney;
    @ViewInject(id = R.id.tv_projectRemain)
    private TextView mTv_projectRemain;
    @ViewInject(id = R.id.tv_product_limit)
    private TextView tv_product_limit;
    @ViewInject(id = R.id.tv_product_limit)
    private TextView mTv_product_limit;
    @ViewInject(id = R.id.view_progress)
    private NumberProgressView mView_progress;
    /*投资奖励*/
    @ViewInject(click = "toJianglishuomingClick", id = R.id.tv_tzjl)
    private TextView tv_tzjl;
    /*投资时间*/
    @ViewInject(click = "onRegulaerTimeClick", id = R.id.ll_regulaer_time)
    private LinearLayout ll_regulaer_time;

    @ViewInject(id = R.id.view_lastTime)
    private HorizontalStaticDataView lastTimeView;
    @ViewInject(id = R.id.popwindow)
    private RelativeLayout popwindow;

    @ViewInject(click = "toAuthCommitClick", id = R.id.tv_register)
    private TextView authCommit;
    private OnLineServiceDialog dialog;
    /**
     * Receives the countdown timer's messages and switches the bid button between its states. Each
     * branch updates productEntity as well as the views, so the entity returned by setResult
     * carries the latest remaining time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Publish countdown tick: the button stays enabled with blue text ending in "后发布". The
            // shown text is parsed back into publishTime, using the day-aware parser only when it
            // contains "天" (day).
            if (msg.what == 1103) {
                authCommit.setText(msg.obj.toString() + "后发布");
                authCommit.setBackgroundResource(R.drawable.shape_seckill);
                authCommit.setEnabled(true);
                if (msg.obj.toString().contains("天")) {
                    productEntity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
                } else {
                    productEntity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
                }
                authCommit.setTextColor(Color.parseColor("#2196F3"));
            } else if (msg.what == 1104) {
                //发布剩余时间结束之后，直接出现 去投标
                authCommit.setTextColor(Color.WHITE);
                authCommit.setEnabled(true);
                authCommit.setText(R.string.bidnow);
                authCommit.setBackgroundResource(R.drawable.btn_button);
                lastTimeView.setVisibility(View.VISIBLE);
                lastTimeView.setText(msg.obj.toString());
                setProductTimer(productEntity.surplusTime, false);
            } else if (msg.what == 1101) {
                if (msg.obj.toString().contains("天")) {
                    productEntity.surplusTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
                } else {
                    productEntity.surplusTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
                }
                lastTimeView.setText(msg.obj.toString());
                authCommit.setEnabled(true);
                authCommit.setTextColor(Color.WHITE);
                authCommit.setBackgroundResource(R.drawable.btn_button);
            } else if (msg.what == 1102) {
                authCommit.setEnabled(false);
                authCommit.setTextColor(Color.WHITE);
                authCommit.setBackgroundResource(R.drawable.shape_bid_noclick);
                lastTimeView.setVisibility(View.GONE);
                authCommit.setText("征集结束");
            }
        }
    };
    @ViewInject(id = R.id.tv_syje)
    private TextView tv_syje;
    @ViewInject(id = R.id.tv_smqx)
    private TextView tv_smqx;
    @ViewInject(id = R.id.tv_xmje)
    private TextView tv_xmje;
    @ViewInject(id = R.id.view_startMoney)
    private HorizontalStaticDataView mView_startMoney;
    @ViewInject(id = R.id.view_repaumentWay)
    private HorizontalStaticDataView mView_repaumentWay;
    @ViewInject(id = R.id.view_safeguard)
    private HorizontalStaticDataView mView_safeguard;
    @ViewInject(id = R.id.tv_rato_title)
    private TextView tv_rato_title;
    @ViewInject(id = R.id.tv_tu)
    private TextView tv_tu;
    /*流程*/
    @ViewInject(id = R.id.flowview_time)
    private FlowViewHorizontal flowview_time;
    @ViewInject(id = R.id.tv_regulaer_tendertime)
    private TextView tv_regulaer_tendertime;
    @ViewInject(id = R.id.tv_regulaer_endtime)
    private TextView tv_regulaer_endtime;
    @ViewInject(id = R.id.tv_activity_name)
    private TextView mTv_activity_name;

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;
    private FragmentAdapter adapter;

    /**
     * Keeps ViewPagerHelper.bind to a single call, while initIndicatior rebuilds the adapter and
     * navigator on every detail reload.
     */
    private boolean pagerBound;
    /**
     * Cleared and refilled by initIndicatior, so repeated reloads do not stack fragments.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ProductSulpyBidFragment productSulpyBidFragment;
    private ProductEplanFragment productEplanFragment;
    private RegulaFaqFragment faqFragment;
    private TenderRecordFragment tenderRecordFragment;
    private ProductEntity productEntity;
    private ProductDetailEngin productDetailEngin;
    private ProductJiangLDialoglEngin productDialogEngin;
    private ProductJiangliEntity productJiangEntity;
    private String activityName;
    /**
     * Product id read from the intent extra "ProductEntity"; both network requests use it.
     */
    private int standardId;
    private String stndardName;
    /**
     * Twelve strings in value/type pairs for the gyl 5–7 and xxb 5–7 reward fields. It stays null
     * until the reward response with rcode 0 arrives.
     */
    private String[] productJiangString;
    /**
     * Tab titles (project intro, join records, FAQ). The navigator's tab count comes from this
     * list, not from fragmentList.
     */
    private static final String[] CHANNELS = new String[]{"项目介绍", "加入记录", "常见问题"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @ViewInject(id = R.id.slideDetailsLayout)
    SlideDetailsLayout slideDetailsLayout;
    @ViewInject(id = R.id.tv_slide_state)
    private TextView mTv_slide_state;
    /**
     * The only running countdown. It is replaced in setProductTimer and cancelled before opening
     * the tender screen and in onDestroy, so no stale timer keeps posting to mHandler.
     */
    private CodeCountDownTimer productTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.act_new_regulaer_details);
        // initView runs after setContentLayout because it sizes the injected view fields of that
        // layout.
        initView();
        slideDetailsLayout.setOnSlideDetailsListener(this);
        standardId = getIntent().getExtras().getInt("ProductEntity");
        stndardName = getIntent().getExtras().getString("SCFNAME");
        activityName = getIntent().getExtras().getString("ACTIVITY");
        if (!stndardName.contains("易计划")) {
        }
        setTitleView(activityName, true, R.string.empty);
        tv_home_proudct_name.setText(stndardName);
        // With no activity name the label is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (activityName == null) {
            mTv_activity_name.setVisibility(View.INVISIBLE);
        } else {
            mTv_activity_name.setText(activityName);
        }

        // The engines must exist before getData, which calls both of them.
        initNet();
        getData();
    }

    /**
     * Both engines hide the loading indicator in every callback. Because getData starts two
     * requests, whichever response arrives first removes the indicator.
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
                NetEntity entity = verfyState(result, NewRegulaerDetailAct.this);
                // verfyState yields null for a response it cannot accept; that case gets the same
                // data-error toast as an unknown rcode.
                if (entity == null) {
                    showToast(R.string.error_data);
                } else if (entity.rcode == 1) {
                    final HuLDialog huLDialog = new HuLDialog(NewRegulaerDetailAct.this);
                    huLDialog.setCoutent(entity.resultMsg);
                    huLDialog.setFinishedListener(new BaseDialog.OnFinishedListener() {
                        @Override
                        public void onFinish(String text) {
                            huLDialog.dismiss();
                            finish();
                        }
                    });
                    huLDialog.show();
                } else if (entity.rcode == 0) {
                    productEntity = JSON.parseObject(entity.data, ProductEntity.class);
                    setData();
                    mView_progress.setProductProgress((int) productEntity.schedule);
                    initIndicatior();
                } else {
                    showToast(R.string.error_data);
                }
            }
        };
        productDialogEngin = new ProductJiangLDialoglEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, NewRegulaerDetailAct.this);
                if (entity == null) {
                    showToast(R.string.error_data);
                } else if (entity.rcode == 0) {
                    productJiangEntity = JSON.parseObject(entity.data, ProductJiangliEntity.class);
                    // The field order fixes the layout TouZiJianglDialog receives: for example,
                    // index 0 is gyl5 and index 1 its type gylType5.
                    productJiangString = new String[]{productJiangEntity.gyl5, productJiangEntity.gylType5, productJiangEntity.gyl6, productJiangEntity.gylType6, productJiangEntity.gyl7, productJiangEntity.gylType7,

                            productJiangEntity.xxb5, productJiangEntity.xxbType5, productJiangEntity.xxb6, productJiangEntity.xxbType6, productJiangEntity.xxb7, productJiangEntity.xxbType7,
                    };

                } else {
                    showToast(R.string.error_data);
                }
            }
        };
    }

    /**
     * Fills the header from productEntity and decides which countdown, if any, drives the bid
     * button. It returns early when there is no data or the activity is finishing, so late
     * responses do not touch a closing screen.
     */
    private void setData() {
        if (productEntity == null || isFinishing()) {
            return;
        }

        //投资奖励  产品是否设置了奖励,1表示设置
        if (productEntity.rewardActive == 1) {
            tv_tzjl.setVisibility(View.VISIBLE);
        } else {
            tv_tzjl.setVisibility(View.GONE);
        }

        // The rate is turned into a string by concatenation, so PriceTextFormatter receives its
        // plain text form.
        mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, productEntity.annualInterestRate + ""));

        //加息利率
        if (productEntity.rewardInterestRate > 0.00f) {
            mTv_reward_rato.setVisibility(View.VISIBLE);
            mTv_reward_rato.setText("+" + productEntity.rewardInterestRate + "%");
        } else {
            mTv_reward_rato.setVisibility(View.GONE);
        }
        mTv_projectMoney.setText(PriceTextFormatter.formatIntegerYuan(productEntity.projectMoney + ""));
        mTv_projectRemain.setText(PriceTextFormatter.formatIntegerYuan(productEntity.projectRemain + ""));
        mTv_product_limit.setText(productEntity.limitTime);
        mView_startMoney.setText(PriceTextFormatter.formatIntegerYuan(productEntity.startMoney + ""));
        mView_repaumentWay.setText(productEntity.repaymentWay);
        mView_safeguard.setText(productEntity.smName);

        // 流程图
        if (productEntity.state == 3) {
            tv_regulaer_tendertime.setText(productEntity.loanTime);
            tv_regulaer_endtime.setText(productEntity.loanEndTime);
            flowview_time.setProgress(2, 3, null, null);

        }
        if (productEntity.state == 4) {
            tv_regulaer_tendertime.setText(productEntity.loanTime);
            flowview_time.setProgress(3, 3, null, null);

        }
        // A pending publish time takes priority over everything else: the button counts down to
        // publication and the remaining-time row stays hidden until mHandler shows it.
        if (productEntity.publishTime > 0) {
            lastTimeView.setVisibility(View.GONE);
            //发布剩余时间
            setProductTimer(productEntity.publishTime, true);
        } else {
            // For states other than 1, the button label is the stateName array entry at index
            // state, so that array needs an entry for every state value. The early return also
            // skips setProductIcon.
            if (productEntity.state != 1) {
                //此产品状态：
                String[] stringArray = getResources().getStringArray(R.array.stateName);
                authCommit.setText(stringArray[productEntity.state]);
                lastTimeView.setVisibility(View.GONE);
                authCommit.setEnabled(false);
                authCommit.setBackgroundResource(R.drawable.shape_bid_noclick);
                authCommit.setTextColor(Color.WHITE);
                return;
            }
            // State 1 with time left starts the surplus countdown; with none left the button is
            // disabled as finished.
            if (productEntity.surplusTime > 0) {
                //剩余时间
                setProductTimer(productEntity.surplusTime, false);
            } else {
                lastTimeView.setVisibility(View.GONE);
                authCommit.setEnabled(false);
                authCommit.setText("征集结束");
                authCommit.setBackgroundResource(R.drawable.shape_bid_noclick);
            }
        }
        ViewStateHelper.setProductIcon(productEntity, tv_tu);
    }

    /**
     * Cancels any running timer before creating the next, so only one timer posts to mHandler. The
     * count is multiplied by 1000 (90 becomes 90000) with a step of 1000, and isPublishTime is
     * handed to the timer together with the handler.
     */
    private void setProductTimer(long tiem, boolean isPublishTime) {
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
        productTimer = new CodeCountDownTimer(tiem * 1000, 1000, isPublishTime, mHandler);
        productTimer.start();
    }

    /*加载指示器数据*/
    private void initIndicatior() {
        // Runs on every successful detail response, including the reload after the tender screen,
        // so the list is emptied first.
        fragmentList.clear();
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetails", productEntity);
        // Type 1 and type 2 each add their own first page. Any other type adds none, leaving the
        // record and FAQ fragments as the only pages.
        switch (productEntity.productType) {
            case 1:
                productSulpyBidFragment = new ProductSulpyBidFragment();
                fragmentList.add(productSulpyBidFragment);
                productSulpyBidFragment.setArguments(bundle);
                break;
            case 2:
                productEplanFragment = new ProductEplanFragment();

                fragmentList.add(productEplanFragment);
                productEplanFragment.setArguments(bundle);
                break;
            default:
                break;
        }
        // All fragments share one Bundle holding productEntity under "productDetails".
        tenderRecordFragment = new TenderRecordFragment();
        tenderRecordFragment.setArguments(bundle);
        fragmentList.add(tenderRecordFragment);
        faqFragment = new RegulaFaqFragment();
        faqFragment.setArguments(bundle);
        fragmentList.add(faqFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // Titles come from mDataList by index, and clicking a title moves the pager to that same
        // index.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.DKGRAY);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });


                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#2196F3"));
                return indicator;
            }
        });
        // Adjust mode spreads the titles across the width, and the middle dividers are padded by 6
        // dp converted to pixels.
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        // Binding is done once and guarded by pagerBound, although the navigator set just above is
        // new on each call.
        if (!pagerBound) {
            ViewPagerHelper.bind(magicIndicator, mViewPager);
            pagerBound = true;
        }
    }

    @Override
    public void onStatueChanged(SlideDetailsLayout.CurrentTargetIndex slideState) {
        if (slideState == SlideDetailsLayout.CurrentTargetIndex.UPSTAIRS) {
            mTv_slide_state.setText("向上拖动,查看详情");
            setDrabwle(R.mipmap.ic_drag_top, mTv_slide_state);
        } else {
            mTv_slide_state.setText("回到顶部");
            setDrabwle(R.mipmap.ic_drag_down, mTv_slide_state);
        }
    }

    /**
     * Places the drawable to the left of the text, with bounds set from its minimum size.
     */
    private void setDrabwle(int res, TextView tv) {
        Drawable drawable = getResources().getDrawable(res);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 返回键按下时带回产品数据并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean temp = false;
        // Only the back key's down event is consumed, after handing back the product. Other keys
        // return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult();
            temp = true;
        }
        return temp;
    }

    /**
     * The title bar's back action follows the same path as the hardware back key.
     */
    @Override
    public void onBack(View v) {
        setResult();
    }

    @Override
    protected void initData() {

    }

    /*带回当前产品数据后关闭页面*/
    private void setResult() {
        if (productEntity != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PRODUCT", productEntity);
            intent.putExtras(bundle);
            setResult(1300, intent);
        }
        finish();
    }

    /**
     * An account id of 0 counts as not logged in: the isLogin flag is put into the extras and the
     * login screen opens.
     */
    public void toAuthCommitClick(View v) {
        if (AccountHelper.loadAccount(this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            if (productEntity == null) {
                return;
            }
            // The countdown is stopped while the tender screen is open. The reload in
            // onActivityResult runs setData again, which starts a fresh timer from the server's
            // times.
            if (productTimer != null) {
                productTimer.cancel();
                productTimer = null;
            }
            // Logs the investment event for the product's term before the tender screen opens,
            // which is why productEntity must already be loaded here.
            MtaQQ();
            getExtras().putSerializable("ProductEntity", productEntity);
            startActivityForResult(NewRegulaerTenderAct.class, 3010);
        }
    }

    public void toJianglishuomingClick(View v) {
        // Hands over productJiangString as it stands, which may still be null if the reward
        // response has not arrived.
        new TouZiJianglDialog(this, productJiangString).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the tender screen reloads both requests. A result code of 4 also
        // finishes this screen, and getData still runs after finish().
        if (requestCode == 3010) {
            if (resultCode == 4) {
                finish();
            }
            getData();

        }

    }


    /**
     * Fires both requests with the same id, then shows the loading indicator that their callbacks
     * hide.
     */
    private void getData() {
        productDetailEngin.requestProductDetail(standardId);
        productDialogEngin.requestProductReward(standardId);
        showCustomLoading();
    }

    public void onRegulaerTimeClick(View v) {
        new RegulearTimePoup(this).showAtLocation(popwindow, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any online-service dialog still held is dismissed and released when the screen stops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so mHandler receives no further ticks after the activity is
        // destroyed.
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
    }

    /**
     * Applies ScreenAdapter2 margins and text sizes to the header views before any data is shown.
     */
    private void initView() {
        ScreenAdapter2 adapter = new ScreenAdapter2(this);
        adapter.setScaledMargins(tv_home_proudct_name, 0, 0.036f, 0, 0);
        adapter.setScaledTextSize(tv_home_proudct_name, 13);

        adapter.setScaledMargins(tv_rato_title, 0, 0.060f, 0, 0);

        adapter.setScaledMargins(tv_tu, 0, 0.02f, 0, 0f);

        adapter.setScaledTextSize(tv_rato_title, 12);

        adapter.setScaledMargins(mTv_baseRato, 0, 0.015f, 0, 0);
        adapter.setScaledTextSize(mTv_baseRato, 25);

        adapter.setScaledMargins(tv_cotact_firstxq, 0, 0.042f, 0, 0);
        adapter.setScaledTextSize(tv_syje, 12);
        adapter.setScaledTextSize(tv_smqx, 12);
        adapter.setScaledTextSize(tv_xmje, 12);

        adapter.setScaledMargins(tv_cotact_firstxq1, 0, 0.021f, 0, 0.021f);
        adapter.setScaledTextSize(tv_product_limit, 12);
        adapter.setScaledTextSize(mTv_projectRemain, 12);
        adapter.setScaledTextSize(mTv_projectMoney, 12);

    }

    //-----------------------------MTA------------------------------------------------------------------------
    public void MtaQQ() {
        // The event key depends only on the suffix of limitTime: "30天", "90天" or "180天" each give
        // their own key, used both as event name and as an empty-valued property. Any other term
        // sends no event.
        if (productEntity.limitTime.endsWith("30天")) {
            Properties prop = new Properties();
            prop.setProperty("tz.gyl.30.ljtz", "");
            StatService.trackCustomKVEvent(this, "tz.gyl.30.ljtz", prop);
        } else if (productEntity.limitTime.endsWith("90天")) {
            Properties prop = new Properties();
            prop.setProperty("tz.gyl.90.ljtz", "");
            StatService.trackCustomKVEvent(this, "tz.gyl.90.ljtz", prop);

        } else if (productEntity.limitTime.endsWith("180天")) {
            Properties prop = new Properties();
            prop.setProperty("tz.gyl.180.ljtz", "");
            StatService.trackCustomKVEvent(this, "tz.gyl.180.ljtz", prop);

        }
    }

}
