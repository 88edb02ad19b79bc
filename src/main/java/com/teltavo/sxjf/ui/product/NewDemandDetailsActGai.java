/*
 * Shows the details of one investment product and drives its buy button. onCreate reads the
 * product id and names from the intent extras and builds the two network engines in initNet. It
 * then requests the product detail, and for a logged-in user on a product whose name contains 新手
 * it also requests a purchase-eligibility check. A successful detail response fills the labels and
 * the optional rate chart through setData, then builds the four tab fragments in initIndicatior.
 * The button label comes from three sources: a publish countdown delivered to mHandler, the
 * eligibility result in newEntity, and the product state. Opening the tender screen pauses the
 * countdown, and onActivityResult resumes it from the elapsed time.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.NewDemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductDetailEngin;
import com.teltavo.sxjf.net.product.isFirstDemandEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.HorizontalStaticDataView;
import com.teltavo.sxjf.widget.TabIndicator;
import com.teltavo.sxjf.widget.YourScrollableViewPager;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.HuLDialog;
import com.teltavo.sxjf.widget.dialog.OnLineServiceDialog;
import com.teltavo.sxjf.widget.numberprogress.NumberProgressView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.lucode.hackware.magicindicator.MagicIndicator;

//改版
public class NewDemandDetailsActGai extends YTZBaseActivity implements LoadingDismissListener, LoadingStartListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.tv_rato_title)
    private TextView tv_rato_title;
    /**
     * Tab strip handed to PageControl, which scrolls it to the chosen tab position on every tab
     * change.
     */
    @ViewInject(id = R.id.rg_redeem)
    private
    TabIndicator rgs;

    @ViewInject(id = R.id.im_proudct_image)
    private ImageView im_proudct_image;
    @ViewInject(id = R.id.tv_projectRemain)
    private TextView mTv_projectRemain;
    @ViewInject(id = R.id.tv_projectMoney)
    private TextView mTv_projectMoney;
    @ViewInject(id = R.id.view_startMoney)
    private HorizontalStaticDataView mView_startMoney;
    @ViewInject(id = R.id.view_repaumentWay)
    private HorizontalStaticDataView mView_repaumentWay;
    @ViewInject(id = R.id.view_safeguard)
    private HorizontalStaticDataView mView_safeguard;
    @ViewInject(id = R.id.view_tenderReward)
    private HorizontalStaticDataView mView_tenderReward;
    @ViewInject(id = R.id.tv_base_rato)
    private TextView mTv_baseRato;
    @ViewInject(id = R.id.view_progress)
    private NumberProgressView mView_progress;
    @ViewInject(id = R.id.viewpager)
    private YourScrollableViewPager mViewPager;
    @ViewInject(id = R.id.refreshlayout_demand)
    private PullToRefreshLayout refrhLayoutDemand;
    @ViewInject(id = R.id.view_lineChart)
    private LineChart view_lineChart;
    @ViewInject(id = R.id.rb_should_redeem)
    private RadioButton shouldRedeemRb;
    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.tv_smqx)
    private TextView tv_smqx;
    @ViewInject(id = R.id.tv_syje)
    private TextView tv_syje;
    @ViewInject(id = R.id.tv_xmje)
    private TextView tv_xmje;
    @ViewInject(id = R.id.tv_xqmony)
    private TextView tv_xqmony;
    @ViewInject(id = R.id.view_sshui)
    private HorizontalStaticDataView view_sshui;
    @ViewInject(id = R.id.tv_cotact_firstxq1)
    private LinearLayout tv_cotact_firstxq1;
    @ViewInject(id = R.id.tv_home_proudct_name)
    private TextView tv_home_proudct_name;
    @ViewInject(id = R.id.tv_cotact_firstxq)
    private LinearLayout tv_cotact_firstxq;
    @ViewInject(id = R.id.myScrollView)
    private StickScrollView myScrollView;
    @ViewInject(click = "toAuthCommitClick", id = R.id.tv_register)
    private TextView authCommit;

    /**
     * Eligibility engine. The field has the same name as its type. It is created in initNet, so it
     * is only usable after that call.
     */
    private isFirstDemandEngin isFirstDemandEngin;


    CreditorRecordFragment creditorRecordFragment;
    private FragmentAdapter adapter;
    ProductDemandFragment demandFragment;
    DemandRecordFragmentGai demandRecordFragment;
    private FaqFragment faqFragment;
    private ProductEntity productEntity;
    private ProductDetailEngin productDetailEngin;
    /**
     * Product id read from the int extra stored under the key "ProductEntity". It is passed to
     * requestProductDetail.
     */
    private int standardId;
    private String stndardName;
    private String activityName;
    private PageControl pageControl;
    /**
     * Publish countdown. It is replaced on each setProductTimer call and set to null when
     * cancelled in toAuthCommitClick and onDestroy.
     */
    private CodeCountDownTimer productTimer;
    /**
     * elapsedRealtime value taken when the countdown is cancelled to open the tender screen. Zero
     * means no countdown is paused, and onActivityResult resets it to zero after resuming.
     */
    private long timerStoppedAt;
    private OnLineServiceDialog dialog;
    /**
     * Stays null until the eligibility response parses. A non-null value with entitledFlg false
     * locks the button in the handler, in setData, in setButtonClickState and in the engine
     * callback.
     */
    private NewDemandEntity newEntity;

    /**
     * The order of this list fixes the tab indices that onLoadMore switches on: 0 demand, 1 join
     * records, 2 creditor list, 3 FAQ.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();


    private static final String[] CHANNELS = new String[]{"项目介绍", "加入记录", "债权组成", "常见问题"};
    /**
     * Arrays.asList gives a fixed-size list backed by CHANNELS, so adding or removing items
     * throws.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);


    //通过倒计时调整显示状态
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread and receives the countdown messages, so it can touch the button
        // directly.
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            // Drops every message once the user is known not to be entitled, so countdown ticks
            // cannot overwrite the 不符合购买资格 label.
            if (newEntity != null && !newEntity.entitledFlg) {
                return;
            }
            // A 1103 message carries the remaining time as text in obj. The button shows it with a
            // 后发布 suffix.
            if (msg.what == 1103) {
                authCommit.setText(msg.obj.toString() + "后发布");
                authCommit.setBackgroundResource(R.drawable.shape_seckill);
                authCommit.setEnabled(true);
                // Parses the text back into seconds and stores it in publishTime, so
                // onActivityResult can resume from the latest tick. Text containing 天 needs the
                // parser that handles days.
                if (msg.obj.toString().contains("天")) {
                    productEntity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
                } else {
                    productEntity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
                }
                authCommit.setTextColor(Color.parseColor("#2196F3"));
            } else if (msg.what == 1104) {
                authCommit.setEnabled(true);
                authCommit.setText(R.string.bidnow);
                authCommit.setBackgroundResource(R.drawable.btn_button);
                authCommit.setTextColor(Color.WHITE);
            }
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * Views are touched only after setContentLayout. getIntent().getExtras() must be non-null,
     * otherwise the extras reads throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.act_new_demand_detailssgai);
        shouldRedeemRb.setChecked(true);
        myScrollView.setPullDownEnable(false);
        refrhLayoutDemand.setShowRefreshResultEnable(false);
        refrhLayoutDemand.setOnRefreshListener(this);
        initView();
        standardId = getIntent().getExtras().getInt("ProductEntity");
        stndardName = getIntent().getExtras().getString("SCFNAME");
        String scfName = getIntent().getExtras().getString("ALL_SCFNAME");
        activityName = getIntent().getExtras().getString("ACTIVITY");
        tv_home_proudct_name.setText(stndardName);
        view_lineChart.setNoDataText("");

        setTitleView(activityName, true, R.string.empty);
        // A product name containing 新手 switches the header image. The same test gates the
        // eligibility request below.
        if (!TextUtils.isEmpty(scfName) && scfName.contains("新手")) {
            im_proudct_image.setImageResource(R.mipmap.bg_product_novice);
        }
        // initNet must run before the eligibility request and getData, because both call the
        // engines it creates.
        initNet();
        //调取一手标的资格等验证接口
        if (AccountHelper.loadAccount(this).id != 0)
            if (!TextUtils.isEmpty(scfName) && scfName.contains("新手")) {
                isFirstDemandEngin.requestIsFirstDemand(AccountHelper.loadAccount(this));
            }
        getData();
    }

    private void initNet() {
        // Detail engine. Each of its callbacks hides the loading view that getData showed.
        productDetailEngin = new ProductDetailEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String content) {
                hideCustomLoading();

                // verfyState returns null for content it cannot accept. rcode 1 shows the server
                // message in a dialog and closes the activity when it is dismissed. rcode 0 parses
                // the product, then fills the views before building the tabs, because
                // initIndicatior passes the parsed product into each fragment. Any other code only
                // shows a toast.
                final NetEntity entity = verfyState(content, NewDemandDetailsActGai.this);
                if (entity == null) {
                    showToast(R.string.error_data);
                } else if (entity.rcode == 1) {
                    final HuLDialog huLDialog = new HuLDialog(NewDemandDetailsActGai.this);
                    huLDialog.setCoutent(entity.resultMsg);
                    huLDialog.setFinishedListener(new BaseDialog.OnFinishedListener() {
                        @Override
                        public void onFinish(String msg) {
                            huLDialog.dismiss();
                            finish();
                        }
                    });
                    huLDialog.show();
                } else if (entity.rcode == 0) {
                    productEntity = JSON.parseObject(entity.data, ProductEntity.class);
                    setData(productEntity);
                    initIndicatior();
                } else {
                    showToast(R.string.error_data);
                }

            }
        };

        // Eligibility engine. Network errors are ignored, so newEntity stays null and the button
        // follows the product state alone.
        isFirstDemandEngin = new isFirstDemandEngin() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String content) {
                // The response can arrive before or after the detail. If it comes first, setData
                // reads newEntity. If it comes later, the button is locked here directly.
                final NetEntity entity = verfyState(content, NewDemandDetailsActGai.this);
                if (entity != null) {
                    if (entity.rcode != 1) {
                        newEntity = JSON.parseObject(entity.data, NewDemandEntity.class);
                        if (newEntity != null && !newEntity.entitledFlg) {
                            authCommit.setEnabled(false);
                            authCommit.setText("不符合购买资格");
                        }
                    }
                }
            }
        };
    }

    private void setData(ProductEntity product) {
        // The guard tests the field rather than the parameter. Both callers pass the field, so the
        // two are the same object.
        if (productEntity == null || isFinishing())
            return;


        // lockDays 0 marks a product with no fixed term. The same test later picks the redemption
        // text.
        if (product.lockDays == 0) {
            tv_smqx.setText("项目期限");

            tv_xqmony.setText("非固定期限");
        } else {
            tv_smqx.setText("锁定期");
            tv_xqmony.setText(product.lockDays + "天");
        }
        mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, "" + product.annualInterestRate));
        // The chart and the "base~max" rate text appear only when maxRate differs from the base
        // rate. For example, 8 and 12 display as 8~12.
        if (product.maxRate == product.annualInterestRate) {
            view_lineChart.setVisibility(View.GONE);
        } else {
            view_lineChart.setVisibility(View.VISIBLE);
            getRatoFrom(product);
            mTv_baseRato.append("~");
            mTv_baseRato.append(PriceTextFormatter.buildRatioNewSpan(this, "" + product.maxRate));
        }
        // Novice products show only the base rate, even when the chart above was made visible.
        if (!TextUtils.isEmpty(product.scfName) && product.scfName.contains("新手")) {

            mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, "" + product.annualInterestRate));
        }

        mTv_projectRemain.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(product.projectRemain)));
        mTv_projectMoney.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(product.projectMoney)));
        mView_startMoney.setText(product.startMoney + "元");
        // The safeguard row is only ever shown here, never hidden, so it keeps whatever visibility
        // the layout gives it when smName is empty.
        if (!TextUtils.isEmpty(product.smName)) {
            mView_safeguard.setVisibility(View.VISIBLE);
            mView_safeguard.setText(product.smName);
        }
        if(product.lockDays==0){
            view_sshui.setText("灵活转让");
        }else {
            view_sshui.setText("锁定期结束后可随时赎回");
        }

        mView_repaumentWay.setText("复利模式");
        if (product.rewardInterestRate != 0) {
            mView_tenderReward.setVisibility(View.VISIBLE);
            mView_tenderReward.setText(String.format(getResources().getString(R.string.ratio), "" + product.rewardInterestRate));
        } else {
            mView_tenderReward.setVisibility(View.GONE);
        }
        // A positive publishTime is the number of seconds until publication. For example, 90
        // starts a 90000 ms countdown with 1000 ms ticks, unless the user is already known to be
        // ineligible.
        if (product.publishTime > 0) {
            if (newEntity!=null&&!newEntity.entitledFlg) {
                authCommit.setEnabled(false);
                authCommit.setText("不符合购买资格");
            } else {
                setProductTimer(product.publishTime, true);
            }
        } else {
            setButtonClickState(product);
        }
    }

    private void initIndicatior() {
        // All four fragments share one Bundle that holds the same product object.
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetails", productEntity);

        demandFragment = new ProductDemandFragment();
        demandFragment.setArguments(bundle);
        fragmentlist.add(demandFragment);
        demandRecordFragment = new DemandRecordFragmentGai();
        demandRecordFragment.setArguments(bundle);
        // The record fragment reports its loading start and end back to this activity through
        // onBeginLoading and onDismisLoading.
        demandRecordFragment.setLoadingsucceed(this);
        demandRecordFragment.setLoading(this);
        fragmentlist.add(demandRecordFragment);
        creditorRecordFragment = new CreditorRecordFragment();
        creditorRecordFragment.setArguments(bundle);
        fragmentlist.add(creditorRecordFragment);
        faqFragment = new FaqFragment();
        faqFragment.setArguments(bundle);
        fragmentlist.add(faqFragment);

        // Fragments are shown in container frme_redeemed, starting at tab 0.
        pageControl = new PageControl(this, fragmentlist,
                R.id.frme_redeemed, rgs, 0);
        pageControl.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup group, int checkedId,
                                                 int position) {

                rgs.scroll(position, 0);
            }

        });
    }

    /**
     * State 1 means open for bidding. Any other state must be a valid index into
     * R.array.stateName, whose entry becomes the disabled label.
     */
    private void setButtonClickState(ProductEntity product){
        if (product.state != 1) {
            String[] stateNames = getResources().getStringArray(R.array.stateName);
            authCommit.setText(stateNames[product.state]);
            authCommit.setEnabled(false);
            authCommit.setTextColor(Color.WHITE);
        } else {
            authCommit.setEnabled(true);
            authCommit.setBackgroundResource(R.drawable.btn_button);
            authCommit.setTextColor(Color.WHITE);
            authCommit.setText(R.string.bidnow);
            // The overrides run in order, so the last match wins. A product with surplusTime at or
            // below 0 shows 征集结束 even for an ineligible user.
            if (newEntity!=null&&!newEntity.entitledFlg) {
                authCommit.setEnabled(false);
                authCommit.setText("不符合购买资格");
            }
            if(productEntity.surplusTime<=0){
                authCommit.setEnabled(false);
                authCommit.setText("征集结束");
            }
        }
    }

    /**
     * publishTime is in seconds and is converted to milliseconds with a one-second tick. isAdd is
     * passed through unchanged.
     */
    private void setProductTimer(long publishTime, boolean isAdd) {
        //发布时间
        productTimer = new CodeCountDownTimer(publishTime * 1000, 1000, isAdd, mHandler);
        productTimer.start();
    }

    /**
     * 设置控件左边显示的图片
     */
    private void setDrabwle(int id, TextView textView) {
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first. Without bounds the icon would not show.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only the back key's down event is consumed, and it goes through setResult. Other keys return
     * false, which reports them as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onBack(View v) {
        setResult();
    }

    /**
     * Returns result code 1300 with the product under "PRODUCT" only once it has loaded. The
     * activity finishes in either case.
     */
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

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3010 is the tender screen. Result 4 closes this screen too.
        if (requestCode == 3010 && resultCode == 4) {
            finish();
        } else if (requestCode == 3010 && timerStoppedAt > 0 && productEntity != null) {
            // Elapsed seconds are subtracted from the last tick's publishTime. For example, with
            // 120 s left and 45000 ms away, 75 s remain and a new countdown starts. After 130 s
            // away the result is -10, so 1104 opens bidding.
            long remain = productEntity.publishTime - (SystemClock.elapsedRealtime() - timerStoppedAt) / 1000;
            timerStoppedAt = 0;
            if (remain > 0) {
                setProductTimer(remain, true);
            } else {
                mHandler.sendEmptyMessage(1104);
            }
        }
    }

    private void getData() {
        // The loading view shown here is hidden by the detail engine's onNetError or
        // onHandleComplete.
        productDetailEngin.requestProductDetail(standardId);
        showCustomLoading();
    }

    /**
     * 未登录时跳转到登录页面，否则进入投资页面
     */
    public void toAuthCommitClick(View v) {
        // Bound through the click attribute of the ViewInject annotation on authCommit. A
        // logged-out user goes to login with the isLogin flag set.
        if (AccountHelper.loadAccount(NewDemandDetailsActGai.this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            // The newcomer limit is passed only once an eligibility result exists.
            if(newEntity!=null){
               getExtras().putInt("MONEY",newEntity.newHandLimitMoney);
            }

            // The countdown is cancelled while the tender screen is open. Its stop time is
            // recorded so onActivityResult can work out how much time is left.
            if (productTimer != null) {
                productTimer.cancel();
                productTimer = null;
                timerStoppedAt = SystemClock.elapsedRealtime();
            }
            //统计立即投资
            Properties properties = new Properties();
            // Records a custom statistics event, then opens the tender screen with the product so
            // the result comes back under request 3010.
            properties.setProperty("tz.xqb.xq.ljtz", "");
            StatService.trackCustomKVEvent(this, "tz.xqb.xq.ljtz", properties);
            getExtras().putSerializable("ProductEntity", productEntity);
            startActivityForResult(NewDemandTenderAct.class, 3010);
        }

    }


    @Override
    public void onBeginLoading() {
        showCustomLoading();
    }

    @Override
    public void onDismisLoading() {
        // Also ends the pull-up state of the refresh layout, so the load-more spinner stops.
        hideCustomLoading();
        refrhLayoutDemand.loadMoreFinish(true);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only tab 1 pages more data. The other tabs end the load-more state at once so the
        // spinner does not stay up. Before the detail loads, pageControl is null and nothing
        // happens.
        if (pageControl != null) {
            switch (pageControl.currentTab) {
                case 0:
                    hideCustomLoading();
                    refrhLayoutDemand.loadMoreFinish(true);
                    break;
                case 1:
                    demandRecordFragment.onLoadMore();
                    break;
                case 2:
                    hideCustomLoading();
                    refrhLayoutDemand.loadMoreFinish(true);
                    break;
                case 3:
                    hideCustomLoading();
                    refrhLayoutDemand.loadMoreFinish(true);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses and clears the service dialog if one exists when the screen stops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling the timer stops the countdown from posting further messages to mHandler after
        // the activity is gone.
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
    }

    private void initView() {
        // Margins are given as fractions and text sizes as base sizes, which ScreenAdapter2 scales
        // to the screen. This runs before any data arrives.
        ScreenAdapter2 adapter = new ScreenAdapter2(this);
        adapter.setScaledMargins(tv_home_proudct_name, 0, 0.036f, 0, 0);
        adapter.setScaledTextSize(tv_home_proudct_name, 13);
        adapter.setScaledMargins(tv_rato_title, 0, 0.06f, 0, 0);
        adapter.setScaledTextSize(tv_rato_title, 12);
        adapter.setScaledMargins(mTv_baseRato, 0, 0.015f, 0, 0);
        adapter.setScaledTextSize(mTv_baseRato, 25);
        adapter.setScaledMargins(tv_cotact_firstxq, 0, 0.042f, 0, 0);
        adapter.setScaledTextSize(tv_syje, 12);
        adapter.setScaledTextSize(tv_smqx, 12);
        adapter.setScaledTextSize(tv_xmje, 12);
        adapter.setScaledMargins(tv_cotact_firstxq1, 0, 0.021f, 0, 0.021f);
        adapter.setScaledTextSize(tv_xqmony, 12);
        adapter.setScaledTextSize(mTv_projectRemain, 12);
        adapter.setScaledTextSize(mTv_projectMoney, 12);

    }

    /**
     * Builds the rate chart from day and rate strings. The x axis sits at the bottom with one
     * label per point and day-formatted values. The right axis is disabled. The left axis is fixed
     * at 0 to 21 with four forced labels, which gives 0, 7, 14 and 21 whatever the data holds.
     */
    private void setChartStyle(String[] chartValueX, String[] chartValueY) {
        /**
         * 设置自定义气泡
         */
        // 设置标识
        ChartMarkerView mv = new ChartMarkerView(NewDemandDetailsActGai.this, R.layout.marker_view);
        mv.setChartView(view_lineChart);
        // Set the marker to the chart
        view_lineChart.setMarker(mv);
        /**
         * 设置曲线的样式
         */
        view_lineChart.setDrawBorders(false);// 设置是否显示图表的边框
        view_lineChart.setDrawGridBackground(false);
        LineData lineDatax = makeLineData(chartValueX, chartValueY);
        XAxis xAxis = view_lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new XValueFormatter());

        xAxis.setAxisLineColor(Color.GRAY);// 设置x轴的颜色
        xAxis.setGridLineWidth(50f);// 设置网格线的宽度
        xAxis.setLabelCount(chartValueX.length);//设置label的个数
        xAxis.setGridColor(0);//设置网格线的颜色
        //y轴
        view_lineChart.setDragDecelerationEnabled(true);
        view_lineChart.setDragDecelerationFrictionCoef(0.99f);
        YAxis y2 = view_lineChart.getAxisRight();
        y2.setGridColor(Color.LTGRAY);
        y2.setEnabled(false);
        YAxis y1 = view_lineChart.getAxisLeft();
        y1.setDrawLabels(true);
        y1.setGridColor(0);//设置网格线的颜色
        y1.setLabelCount(4, true);//设置左边距y坐标得个数
        y1.setDrawGridLines(false);//不显示网格线
        y1.setAxisMaxValue(21f);
        y1.setAxisMinimum(0f);
        y1.setValueFormatter(new YValueFormatter());//设置y轴值得展示格式

        setChartStyle(view_lineChart, lineDatax, Color.WHITE);
    }

    /**
     * 设置图表样式
     */
    private void setChartStyle(LineChart lineChart, LineData lineData,
                               int color) {
        // An identity scale matrix refreshes the viewport so it shows the unzoomed range. The data
        // is then attached and drawn with a 1000 ms animation along x.
        lineChart.setDescription(null);
        lineChart.setTouchEnabled(true);// 是否可以触摸
        lineChart.setDragEnabled(true);//能否拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否
        lineChart.setBackgroundColor(color);// 设置背景
        // 缩放得支持
        Matrix m = new Matrix();
        m.postScale(1.f, 1.f); // 两个参数分别是x,y轴的缩放比例
        lineChart.getViewPortHandler().refresh(m, lineChart, false);

        lineChart.setData(lineData); // 设置数据
        // 获取此图表的图例
        Legend mlegend = lineChart.getLegend();
        mlegend.setEnabled(false);
        lineChart.animateX(1000); //立即执行的动画,x轴
    }

    /**
     * 设置显示的样式
     */
    private LineData makeLineData(String[] xRato, String[] yRato) {
        // Pairs xRato[i] with yRato[i] for every y value, so xRato must be at least as long as
        // yRato. Empty items become 0, and any other non-numeric text makes Float.parseFloat
        // throw. For example, days 0,30,90 with rates 8,9,10 give the points (0,8), (30,9) and
        // (90,10).
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < yRato.length; i++) {
            String lastAmount = "";
            if (TextUtils.isEmpty(yRato[i])) {//可能为空
                lastAmount = "0";
            } else {
                lastAmount = yRato[i];
            }
            String xZhi = "";
            if (TextUtils.isEmpty(xRato[i])) {//可能为空
                xZhi = "0";
            } else {
                xZhi = xRato[i];
            }
            Entry data = new Entry(Float.parseFloat(xZhi), Float.parseFloat(lastAmount));
            values.add(data);
        }
        // 填充数据
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(5f);
        lineDataSet.setColor(Color.parseColor("#ff772e"));// 设置曲线颜色
        lineDataSet.setCircleColor(Color.parseColor("#ff772e"));// 设置曲线值的圆点颜色
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setHighLightColor(Color.parseColor("#ff772e"));// 按下的时候显示十字线
        lineDataSet.setValueTextSize(10f);// 设置显示值的文字大小
        /**
         * 线模式为圆滑曲线（默认折线）
         */
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Curve smoothness for the cubic Bezier mode, within the range 0 to 1.
        lineDataSet.setCubicIntensity(0.2f);//折线图的华兰度（0,1）
        /**
         * 以下代码实现底部渐变
         */

        //启用底部渐变
        lineDataSet.setDrawFilled(true);

        lineDataSet.setFillAlpha(20);

        lineDataSet.setFillColor(Color.parseColor("#ff772e"));//此处设置自己要渐变的颜色
        //设置高亮线的宽度
        lineDataSet.setHighlightLineWidth(200f);
        /*
         *设置圆点内颜色(中间的颜色)--设置空心
         */
        lineDataSet.setCircleColorHole(Color.WHITE);

        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);// 是否显示值

        return lineData;
    }

    /**
     * 根据利率和天数数组绘制利率折线图
     */
    private void getRatoFrom(ProductEntity productDetails) {
        // Draws the chart only when arrRate has exactly two items and both the rate and day
        // strings contain a comma, which means at least two points. Otherwise the chart stays
        // visible but empty, with its no-data text set to empty in onCreate.
        String[] temp = productDetails.arrRate;
        if (temp == null || temp.length != 2) return;
        String ratoY = productDetails.rateArray;//基本利率+提前加息比例数组
        String ratoX = productDetails.dayArray;//设置加息时间节点数组
        if (ratoY.contains(",") && ratoX.contains(",")) {
            String[] chartValueX = ratoX.split(",");
            String[] chartValueY = ratoY.split(",");

            setChartStyle(chartValueX, chartValueY);

        } else {
            return;
        }

    }

    //设置y轴的格式
    public class YValueFormatter implements IAxisValueFormatter {

        /**
         * Appends a percent sign to the raw float. For example, 7.0 becomes 7.0%.
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return value + "%";
        }
    }


    public class XValueFormatter implements IAxisValueFormatter {

        /**
         * Truncates to whole days, so 30.6 becomes 30天.
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return (int) value + "天";
        }
    }


    /**
     * 自定义图标上气泡显示
     */
    private class ChartMarkerView extends MarkerView {
        /**
         * Marker shown above a touched point. It displays the annual rate and the earnings per ten
         * thousand.
         */
        private TextView annualRateText;//年化
        private TextView perTenThousandText;

        public ChartMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            annualRateText = (TextView) findViewById(R.id.tvContent);
            perTenThousandText = (TextView) findViewById(R.id.tvContent2);
        }

        // 每次Marker要重绘的时候都会回调这个方法，并且把Entry传入了。
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Earnings per ten thousand per day are rate × 10000 / 100 / 360. For example, a rate
            // of 9 gives 900 / 360 = 2.5000.
            annualRateText.setText("年化收益" + e.getY() + "%");
            perTenThousandText.setText(String.format("每万元收益 %.4f", (e.getY() * 10000f / 100) / 360));
            super.refreshContent(e, highlight);
        }

        /**
         * Centers the marker horizontally and lifts it 1.2 times its height above the point. A 200
         * × 100 marker gets the offset (-100, -120).
         */
        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(getWidth() / 2), -(int) (getHeight() * 1.2));
        }
    }


}
