/*
 * Shows the detail screen for one product, looked up by the integer id passed in the launching
 * intent. onCreate reads the extras, fills the static header and calls getData, which sends a
 * detail request and a reward request in parallel. The detail callback stores productEntity, fills
 * the views through setData and builds the three-tab pager. A CodeCountDownTimer posts messages to
 * mHandler, and each message updates the lend button and writes the remaining time back into
 * productEntity. Leaving the screen returns the last productEntity to the caller under result code
 * 1300.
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标详情
 */
public class NewRegulaerXxbDetailAct extends YTZBaseActivity implements SlideDetailsLayout.OnSlideFinishListener {
    @ViewInject(id = R.id.im_proudct_image)
    private ImageView im_proudct_image;

    @ViewInject(id = R.id.tv_home_proudct_name)
    private TextView tv_home_proudct_name;
    @ViewInject(id = R.id.tv_rato_title)
    private TextView tv_rato_title;
    @ViewInject(click = "onRegulaerTimeClick", id = R.id.ll_regulaer_time)
    private LinearLayout ll_regulaer_time;
    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(id = R.id.flowview_time)
    private FlowViewHorizontal flowview_time;
    @ViewInject(id = R.id.tv_regulaer_tendertime)
    private TextView tv_regulaer_tendertime;

    @ViewInject(id = R.id.tv_regulaer_endtime)
    private TextView tv_regulaer_endtime;
    @ViewInject(id = R.id.tv_tu)
    private TextView tv_tu;
    @ViewInject(id = R.id.view_progress)
    private NumberProgressView mView_progress;
    @ViewInject(id = R.id.slideDetailsLayout)
    SlideDetailsLayout slideDetailsLayout;

    @ViewInject(id = R.id.tv_slide_state)
    private TextView mTv_slide_state;

    @ViewInject(id = R.id.view_lastTime)
    private HorizontalStaticDataView lastTimeView;
    @ViewInject(click = "toAuthCommitClick", id = R.id.tv_register)
    private TextView authCommit;

    @ViewInject(id = R.id.tv_base_rato)
    private TextView mTv_baseRato;
    @ViewInject(id = R.id.tv_reward_rato)
    private TextView mTv_reward_rato;
    @ViewInject(id = R.id.tv_activity_name)
    private TextView mTv_activity_name;

    @ViewInject(id = R.id.tv_projectMoney)
    private TextView mTv_projectMoney;
    @ViewInject(id = R.id.tv_projectRemain)
    private TextView mTv_projectRemain;
    @ViewInject(id = R.id.tv_product_limit)
    private TextView mTv_product_limit;

    @ViewInject(id = R.id.view_startMoney)
    private HorizontalStaticDataView mView_startMoney;
    @ViewInject(id = R.id.view_repaumentWay)
    private HorizontalStaticDataView mView_repaumentWay;
    @ViewInject(id = R.id.view_safeguard)
    private HorizontalStaticDataView mView_safeguard;

    @ViewInject(id = R.id.popwindow)
    private RelativeLayout popwindow;

    @ViewInject(id = R.id.tv_cotact_firstxq)
    private LinearLayout tv_cotact_firstxq;

    @ViewInject(id = R.id.tv_cotact_firstxq1)
    private LinearLayout tv_cotact_firstxq1;

    @ViewInject(id = R.id.tv_syje)
    private TextView tv_syje;
    @ViewInject(id = R.id.tv_smqx)
    private TextView tv_smqx;

    @ViewInject(id = R.id.tv_xmje)
    private TextView tv_xmje;

    /**
     * Uses the same view id as mTv_product_limit, so both fields refer to one view; initView
     * scales its text through this field.
     */
    @ViewInject(id = R.id.tv_product_limit)
    private TextView tv_product_limit;

    @ViewInject(click = "toJianglishuomingClick", id = R.id.tv_tzjl)
    private TextView tv_tzjl;

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;

    /**
     * Twelve strings, value and type alternating, built from the reward response and passed to
     * TouZiJianglDialog; it stays null until that response is parsed.
     */
    private String[] productJiangString;
    /**
     * Set only by a successful detail response; setData, the handler, the tab fragments, the lend
     * button and setResult all read this one instance, and the handler also writes its time
     * fields.
     */
    private ProductEntity productEntity;
    private ProductJiangliEntity productJiangEntity;
    /**
     * Product id read from the "ProductEntity" extra; every detail and reward request uses it.
     */
    private int standardId;
    private OnLineServiceDialog dialog;

    private String stndardName;

    private FragmentAdapter adapter;

    /**
     * Keeps ViewPagerHelper.bind to a single call, because initIndicatior runs again on every
     * reload of the detail data.
     */
    private boolean pagerBound;

    private String activityName;

    /**
     * At most one countdown runs at a time; setProductTimer, the lend button and onDestroy cancel
     * it and clear it before anything replaces it.
     */
    private CodeCountDownTimer productTimer;

    private static final String[] CHANNELS = new String[]{"项目介绍", "加入记录", "常见问题"};
    /**
     * Tab titles; their order must match the order of the fragments added in initIndicatior,
     * because the tab at index i selects pager page i.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragmentList = new ArrayList<>();

    private ProductSulpyBidFragment productSulpyBidFragment;
    private ProductEplanFragment productEplanFragment;
    private RegulaFaqFragment faqFragment;
    private TenderRecordFragment tenderRecordFragment;

    private ProductDetailEngin productDetailEngin;// 标详情
    private ProductJiangLDialoglEngin productDialogEngin;// 投资奖励

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView, since initView scales views from this layout.
        setContentLayout(R.layout.act_new_regulaer_details);
        initView();
        slideDetailsLayout.setOnSlideDetailsListener(this);
        // getExtras() must not be null here: the caller has to supply the id, the name and,
        // optionally, the activity label.
        standardId = getIntent().getExtras().getInt("ProductEntity");
        stndardName = getIntent().getExtras().getString("SCFNAME");
        activityName = getIntent().getExtras().getString("ACTIVITY");
        if(stndardName.contains("易计划")){

        }else{

        }
        // activityName may be null, and it is passed to setTitleView as it is.
        setTitleView(activityName, true, R.string.empty);
        tv_home_proudct_name.setText(stndardName);
        // The activity label is made INVISIBLE rather than GONE, so it still takes up its space in
        // the layout.
        if (activityName == null) {
            mTv_activity_name.setVisibility(View.INVISIBLE);
        } else {
            mTv_activity_name.setText(activityName);
        }
        // The engines must exist before getData, which calls methods on both of them.
        initNet();


        getData();


    }

    @Override
    protected void initData() {
    }

    private void initNet() {
        // Handles the detail response: rcode 1 shows the server message in a dialog that closes
        // the screen, rcode 0 loads the product, and any other code shows an error toast.
        productDetailEngin = new ProductDetailEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {

                // Both requests call hideCustomLoading, so whichever response arrives first
                // removes the loading indicator.
                hideCustomLoading();

                NetEntity entity = verfyState(data, NewRegulaerXxbDetailAct.this);



                if (entity == null) {
                    showToast(R.string.error_data);
                    return;
                }

                if (entity.rcode == 1) {

                    final HuLDialog huLDialog = new HuLDialog(NewRegulaerXxbDetailAct.this);

                    huLDialog.setCoutent(entity.resultMsg);

                    huLDialog.setFinishedListener(new BaseDialog.OnFinishedListener() {
                        @Override
                        public void onFinish(String content) {
                            huLDialog.dismiss();
                            finish();
                        }
                    });

                    huLDialog.show();

                    return;
                }

                if (entity.rcode == 0) {


                    // Replaces the previous entity on every reload, for example after returning
                    // from the tender screen.
                    productEntity = JSON.parseObject(entity.data, ProductEntity.class);

                    setData();


                    // The cast truncates the fractional part: a schedule of 45.8 draws as 45.
                    mView_progress.setProductProgress((int) productEntity.schedule);

                    // 显示数据滑动
                    initIndicatior();


                } else {
                    showToast(R.string.error_data);
                }
            }
        };
        // Handles the reward response; only rcode 1 is rejected, and any other code goes on to
        // parsing.
        productDialogEngin = new ProductJiangLDialoglEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {


                hideCustomLoading();

                NetEntity entity = verfyState(data, NewRegulaerXxbDetailAct.this);


                if (entity == null) {
                    showToast(R.string.error_data);
                    return;
                }

                if (entity.rcode == 1) {
                    showToast(R.string.error_data);
                    return;
                }

                productJiangEntity = JSON.parseObject(entity.data, ProductJiangliEntity.class);
                if (productJiangEntity == null) {
                    showToast(R.string.error_data);
                    return;
                }
                // Fixed order of six value and type pairs; the dialog reads entries by position,
                // so the order must not change.
                productJiangString = new String[]{productJiangEntity.gyl5, productJiangEntity.gylType5, productJiangEntity.gyl6, productJiangEntity.gylType6, productJiangEntity.gyl7, productJiangEntity.gylType7, productJiangEntity.xxb5, productJiangEntity.xxbType5, productJiangEntity.xxb6, productJiangEntity.xxbType6, productJiangEntity.xxb7, productJiangEntity.xxbType7};
            }
        };
    }

    /**
     * Fills the views from productEntity and picks the lend button's state: a pending publish
     * countdown, a disabled state label, a funding countdown, or closed.
     */
    private void setData() {
        // Guards against a response that arrives after the activity has started finishing.
        if (productEntity == null || isFinishing()) {
            return;
        }

        // Only rewardActive 1 shows the reward link; every other value hides it.
        switch (productEntity.rewardActive) {
            case 1:
                tv_tzjl.setVisibility(View.VISIBLE);

                break;
            default:
                tv_tzjl.setVisibility(View.GONE);
                break;
        }

        // The rate is turned into text with string concatenation, so the formatter receives its
        // string form, for example "8.5".
        mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, productEntity.annualInterestRate + ""));

        if (productEntity.rewardInterestRate > 0) {
            mTv_reward_rato.setVisibility(View.VISIBLE);
            mTv_reward_rato
                    .setText("+" + productEntity.rewardInterestRate + "%");
        } else {
            mTv_reward_rato.setVisibility(View.GONE);
        }

        mTv_projectMoney
                .setText(PriceTextFormatter.formatIntegerYuan(productEntity.projectMoney + ""));
        mTv_projectRemain
                .setText(PriceTextFormatter.formatIntegerYuan(productEntity.projectRemain + ""));

        mTv_product_limit.setText(productEntity.limitTime);

        mView_startMoney.setText(PriceTextFormatter.formatIntegerYuan(productEntity.startMoney + ""));

        mView_repaumentWay.setText(productEntity.repaymentWay);
        mView_safeguard.setText(productEntity.smName);

        // 起息 兑付
        if (productEntity.state == 3) {
            tv_regulaer_tendertime.setText(productEntity.loanTime    );
            tv_regulaer_endtime.setText(productEntity.loanEndTime);
            flowview_time.setProgress(2, 3, null, null);

        }
        if (productEntity.state == 4) {
            tv_regulaer_tendertime.setText(productEntity.loanTime    );
            flowview_time.setProgress(3, 3, null, null);
        }


        // A positive publishTime means the product is not open yet: for example, 90 starts a 90000
        // ms countdown in isGone mode and the state checks below are skipped.
        if (productEntity.publishTime > 0) {// 即将发布

            lastTimeView.setVisibility(View.GONE);
            setProductTimer(productEntity.publishTime, true);

        } else {


            if (productEntity.state != 1) {
                // The state is used as an index into R.array.stateName, so every state value must
                // be a valid position in that array.
                String[] stateName = getResources().getStringArray(R.array.stateName);
                authCommit.setText(stateName[productEntity.state]);
                lastTimeView.setVisibility(View.GONE);
                authCommit.setEnabled(false);
                authCommit.setBackgroundResource(R.drawable.shape_bid_noclick);
                authCommit.setTextColor(Color.WHITE);
                // This early return also skips setProductIcon at the end, so products not in state
                // 1 leave tv_tu as it was.
                return;
            }

            // A state 1 product with surplusTime left counts down to the end of funding; with zero
            // or less the button is disabled at once.
            if (productEntity.surplusTime > 0) {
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
     * Opens the reward explanation with whatever array the reward response last produced.
     */
    public void toJianglishuomingClick(View v) {

        new TouZiJianglDialog(this, productJiangString).show();
    }

    /**
     * Converts seconds to milliseconds with a 1-second tick, for example 120 seconds becomes
     * 120000 ms, after stopping any timer already running.
     */
    private void setProductTimer(long time, boolean isGone) {

        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
        productTimer = new CodeCountDownTimer(time * 1000, 1000, isGone, mHandler);
        productTimer.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Pre-publish tick: shows the remaining text followed by "后发布" and keeps publishTime
            // in step with it.
            if (msg.what == 1103) {
                authCommit.setText(msg.obj.toString() + "后发布");
                authCommit.setBackgroundResource(R.drawable.shape_seckill);
                authCommit.setEnabled(true);
                // Text that contains "天" goes to the parser that reads a day part, and all other
                // text goes to the parser without one.
                if (msg.obj.toString().contains("天")) {
                    productEntity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
                } else {
                    productEntity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
                }

                authCommit.setTextColor(Color.parseColor("#2196F3"));

            } else if (msg.what == 1104) {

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

    /**
     * 初始化滑动界面
     */
    private void initIndicatior() {
        // Clearing first keeps a reload from adding a second set of three fragments to the
        // adapter.
        fragmentList.clear();
        // One bundle holding the current productEntity is shared by all three fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetails", productEntity);
        productSulpyBidFragment = new ProductSulpyBidFragment();
        fragmentList.add(productSulpyBidFragment);
        productSulpyBidFragment.setArguments(bundle);

        tenderRecordFragment = new TenderRecordFragment();
        tenderRecordFragment.setArguments(bundle);
        fragmentList.add(tenderRecordFragment);

        faqFragment = new RegulaFaqFragment();
        faqFragment.setArguments(bundle);

        fragmentList.add(faqFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);


        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 3 from CHANNELS; the null check gives 0 tabs if the list is null.
                return mDataList == null ? 0 : mDataList.size();

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.DKGRAY);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title keeps its own position and switches the
                        // pager to the matching page.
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
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // The divider only shows if the title container has a divider drawable; the padding is 6dp
        // converted to pixels.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        if (!pagerBound) {
            ViewPagerHelper.bind(magicIndicator, mViewPager);
            pagerBound = true;
        }
    }

    /**
     * Called by SlideDetailsLayout after a slide ends; it swaps the hint text and arrow to match
     * which half is showing.
     */
    @Override
    public void onStatueChanged(SlideDetailsLayout.CurrentTargetIndex index) {
        if (index == SlideDetailsLayout.CurrentTargetIndex.UPSTAIRS) {

            mTv_slide_state.setText("向上拖动,查看详情");
            setDrabwle(R.mipmap.ic_drag_top, mTv_slide_state);
        } else {
            mTv_slide_state.setText("回到顶部");
            setDrabwle(R.mipmap.ic_drag_down, mTv_slide_state);
        }

    }

    private void setDrabwle(int driableId, TextView tv) {
        Drawable drawable = getResources().getDrawable(driableId);

        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // its minimum size first, or nothing would appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * A back key press is handled here instead of by the default back action; every other key
     * returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            setResult();
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void onBack(View v) {
        setResult();
    }

    /**
     * Returns the current productEntity, including any times the handler updated, with result code
     * 1300, and only if it was loaded; the screen finishes either way.
     */
    private void setResult() {
        if (productEntity != null) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("PRODUCT", productEntity);
            mIntent.putExtras(mBundle);
            this.setResult(1300, mIntent);
        }
        finish();
    }

    /**
     * 出借
     */
    public void toAuthCommitClick(View v) {
        // An account id of 0 counts as not logged in, and the login screen opens with isLogin set
        // to true.
        if (AccountHelper.loadAccount(NewRegulaerXxbDetailAct.this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            if (productEntity == null) {
                return;
            }
            // 取消
            if (productTimer != null) {
                productTimer.cancel();
                productTimer = null;
            }
            MtaQQ();
            getExtras().putSerializable("ProductEntity", productEntity);
            // Request code 3010 is the one onActivityResult checks.
            startActivityForResult(NewRegulaerXxbTenderAct.class, 3010);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3010) {
            // Result code 4 finishes the screen, but getData below still runs in both cases,
            // reloading detail and reward data.
            if (resultCode == 4) {
                finish();
            }
            getData();
        }
    }

    private void getData() {

        // Both requests are sent before the loading indicator is shown, and the callbacks may hide
        // it again once they finish.
        productDetailEngin.requestProductDetail(standardId);
        productDialogEngin.requestProductReward(standardId);
        showCustomLoading();

    }

    public void onRegulaerTimeClick(View v) {
        new RegulearTimePoup(NewRegulaerXxbDetailAct.this).showAtLocation(popwindow, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }

    }

    /**
     * Scales margins as fractions and text sizes by ScreenAdapter2's factor; the views come from
     * the layout set just before this call in onCreate.
     */
    private void initView() {

        ScreenAdapter2 mScreen = new ScreenAdapter2(this);
        mScreen.setScaledMargins(tv_home_proudct_name, 0, 0.036f, 0, 0);
        mScreen.setScaledTextSize(tv_home_proudct_name, 13);
        mScreen.setScaledMargins(tv_rato_title, 0, 0.06f, 0, 0);
        mScreen.setScaledTextSize(tv_rato_title, 12);
        mScreen.setScaledMargins(mTv_baseRato, 0, 0.015f, 0, 0);
        mScreen.setScaledTextSize(mTv_baseRato, 25);
        mScreen.setScaledMargins(tv_cotact_firstxq, 0, 0.042f, 0, 0);
        mScreen.setScaledTextSize(tv_syje, 12);
        mScreen.setScaledTextSize(tv_smqx, 12);
        mScreen.setScaledTextSize(tv_xmje, 12);
        mScreen.setScaledMargins(tv_cotact_firstxq1, 0, 0.021f, 0, 0.021f);
        mScreen.setScaledTextSize(tv_product_limit, 12);
        mScreen.setScaledTextSize(mTv_projectRemain, 12);
        mScreen.setScaledTextSize(mTv_projectMoney, 12);
        mScreen.setScaledMargins(tv_tu, 0, 0.02f, 0, 0);
    }

    /**
     * Records a statistics event keyed by the product term; it must run only while productEntity
     * is loaded, because it reads limitTime.
     */
    public void MtaQQ() {
        //埋点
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
