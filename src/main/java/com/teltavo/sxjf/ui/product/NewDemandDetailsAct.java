/*
 * Shows one product's detail screen and lets the user join it. onCreate reads the product id and
 * names from the intent extras, builds two network engines in initNet, and may ask whether the
 * account qualifies for a novice product; getData then requests the details. A detail response
 * fills the header through setData, draws the yield chart from arrRate, and rebuilds the four
 * tabs. A CodeCountDownTimer posts ticks to mHandler until the publish time arrives. The join
 * button either opens login or opens NewDemandTenderAct with request code 3010; that result
 * triggers a reload, and leaving the screen hands the loaded product back with result code 1300.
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
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.NewDemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductDetailEngin;
import com.teltavo.sxjf.net.product.isFirstDemandEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.HorizontalStaticDataView;
import com.teltavo.sxjf.widget.YourScrollableViewPager;
import com.teltavo.sxjf.widget.dialog.OnLineServiceDialog;
import com.teltavo.sxjf.widget.numberprogress.NumberProgressView;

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
 * <p>需求详情</p>
 */

public class NewDemandDetailsAct extends YTZBaseActivity {

    /**
     * Tab titles in the same order as the four fragments added in initIndicatior, so index i of a
     * title selects page i.
     */
    private static final String[] CHANNELS = new String[]{"项目介绍", "加入记录", "债权组成", "常见问题"};

    @ViewInject(click = "toAuthCommitClick", id = R.id.tv_register)
    private TextView authCommit; //授权并立即加入
    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @ViewInject(id = R.id.view_progress)
    private NumberProgressView mView_progress;
    @ViewInject(id = R.id.tv_slide_state)  //鼓励像右滑动
    private TextView mTv_slide_state;
    @ViewInject(id = R.id.viewpager)
    private YourScrollableViewPager mViewPager;
    @ViewInject(id = R.id.view_startMoney)
    private HorizontalStaticDataView mView_startMoney;// 起投金额
    @ViewInject(id = R.id.view_repaumentWay)
    private HorizontalStaticDataView mView_repaumentWay;// 还款方式
    @ViewInject(id = R.id.view_safeguard)
    private HorizontalStaticDataView mView_safeguard;// 安全保障
    @ViewInject(id = R.id.view_tenderReward)
    private HorizontalStaticDataView mView_tenderReward;// 加入奖励
    @ViewInject(id = R.id.tv_projectMoney)//项目金额
    private TextView mTv_projectMoney;
    @ViewInject(id = R.id.tv_projectRemain) // 剩余可投
    private TextView mTv_projectRemain;

    private FragmentAdapter adapter;
    /**
     * Set once the MagicIndicator is bound to the pager, so repeated detail loads don't bind it
     * again.
     */
    private boolean pagerBound;
    private List<Fragment> fragmentlist = new ArrayList<>();
    @ViewInject(id = R.id.tv_rato_title)
    private TextView tv_rato_title;    //基础年化
    @ViewInject(id = R.id.tv_home_proudct_name)
    private TextView tv_home_proudct_name;//标题
    @ViewInject(id = R.id.tv_base_rato)
    private TextView mTv_baseRato;
    @ViewInject(id = R.id.view_lineChart)
    private LineChart view_lineChart;
    /**
     * The product id, read from the int extra keyed "ProductEntity" and sent with every detail
     * request.
     */
    private int standardId;
    /**
     * Latest parsed product; stays null until a detail response arrives, and setResult and the
     * countdown handler read and update it.
     */
    private ProductEntity productEntity;
    private ProductDetailEngin productDetailEngin;
    @ViewInject(id = R.id.tv_activity_name)
    private TextView mTv_activity_name; // 显示活动奖励
    private String activityName;
    private isFirstDemandEngin isFirstDemandEngin;
    private CodeCountDownTimer productTimer;
    @ViewInject(id = R.id.im_proudct_image)
    private ImageView im_proudct_image;  //顶部图片信息
    @ViewInject(id = R.id.tv_newdemand_toast)
    private TextView tv_newdemand_toast;
    private OnLineServiceDialog dialog;  //在线客服客服
    @ViewInject(id = R.id.tv_cotact_firstxq)
    private LinearLayout tv_cotact_firstxq;
    @ViewInject(id = R.id.tv_cotact_firstxq1)
    private LinearLayout tv_cotact_firstxq1;
    @ViewInject(id = R.id.tv_smqx)
    private TextView tv_smqx;
    @ViewInject(id = R.id.tv_syje)
    private TextView tv_syje;
    @ViewInject(id = R.id.tv_xmje)
    private TextView tv_xmje;
    @ViewInject(id = R.id.tv_xqmony)
    private TextView tv_xqmony;
    private FaqFragment faqFragment;
    /**
     * Result of the eligibility request; stays null if the user isn't logged in, the product name
     * lacks "新手", or no usable response came back.
     */
    private NewDemandEntity newEntity;
    private String stndardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.act_new_demand_details);
        initView();
        // getExtras() must be non-null here, and the "ProductEntity" key carries an int id, not a
        // serialized entity.
        standardId = getIntent().getExtras().getInt("ProductEntity");
        stndardName = getIntent().getExtras().getString("SCFNAME");
        String ALL_SCFNAME = getIntent().getExtras().getString("ALL_SCFNAME");
        activityName = getIntent().getExtras().getString("ACTIVITY");
        tv_home_proudct_name.setText(stndardName);
        setTitleView("星钱包", true, R.string.empty);
        view_lineChart.setNoDataText("");
        //移除掉活动奖励
        if (TextUtils.isEmpty(activityName)) {
            mTv_activity_name.setVisibility(View.GONE);
        } else {
            mTv_activity_name.setVisibility(View.GONE);
        }
        if (ALL_SCFNAME.contains("新手")) {
            tv_newdemand_toast.setVisibility(View.VISIBLE);
            im_proudct_image.setImageResource(R.mipmap.bg_product_novice);
        }
        // The engines must exist before either request below is sent.
        initNet();
        // 首先判断有没有登录，没有登陆不走下面这个接口，登录了再走下面这个借口 判断是否符合新手标投资条件
        if (!(AccountHelper.loadAccount(this).id == 0)) {
            if (!TextUtils.isEmpty(ALL_SCFNAME) && ALL_SCFNAME.contains("新手")) {
                isFirstDemandEngin.requestIsFirstDemand(AccountHelper.loadAccount(this));
            }
        }
        getData();
    }

    private void initNet() {
        // Response handler for the detail request; each usable response refreshes the header, the
        // progress bar and the tabs, so it runs again after a return from the tender screen.
        productDetailEngin = new ProductDetailEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();
                NetEntity entity = verfyState(json, NewDemandDetailsAct.this);
                if (entity == null) {
                    showToast(R.string.error_data);
                } else if (entity.rcode != 1) {
                    // 产品详情数据获取成功
                    productEntity = JSON.parseObject(entity.data, ProductEntity.class);
                    setData(productEntity);
                    // schedule is truncated to an int, so 45.8 shows as 45.
                    mView_progress.setProductProgress((int) productEntity.schedule);
                    initIndicatior();
                } else {
                    showToast(R.string.error_data);
                }
            }
        };
        // The eligibility response may arrive before or after the detail response. When it comes
        // first, setData and setButtonClickState read newEntity; when it comes later, this
        // callback disables the button itself. Either way a user without entitlement sees
        // "不符合购买资格".
        isFirstDemandEngin = new isFirstDemandEngin() {
            @Override
            protected void onNetError() {
            }

            @Override
            protected void onHandleComplete(String json) {
                NetEntity entity = verfyState(json, NewDemandDetailsAct.this);
                if (entity != null) {
                    if (entity.rcode != 1) {
                        newEntity = JSON.parseObject(entity.data, NewDemandEntity.class);
                        if (!newEntity.entitledFlg) {
                            authCommit.setEnabled(false);
                            authCommit.setText("不符合购买资格");
                        }
                    }
                }
            }
        };
    }

    /**
     * 更新控件
     */
    private void setData(ProductEntity entity) {
        // isFinishing stops views from being updated after the activity has begun to close.
        if ((productEntity != null) && !isFinishing()) {
            // 年利率信息而不普通年利率信息变粗
            mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, entity.annualInterestRate + ""));
            if (!TextUtils.isEmpty(entity.scfName)) {
                if (entity.scfName.contains("新手")) {
                    mTv_baseRato.setText(PriceTextFormatter.buildRatioNewSpan(this, entity.annualInterestRate + ""));
                }
            }
            mTv_projectRemain.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(entity.projectRemain)));// 剩余可投
            mTv_projectMoney.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(entity.projectMoney))); // 项目金额
            mView_startMoney.setText(entity.startMoney + "元");
            //如果保障不为空 就显示
            if (!TextUtils.isEmpty(entity.smName)) {
                mView_safeguard.setVisibility(View.VISIBLE);
                mView_safeguard.setText(entity.smName);
            }
            mView_repaumentWay.setText("复利模式");
            // The reward row appears only for a non-zero reward rate, formatted into the
            // R.string.ratio resource.
            if (entity.rewardInterestRate != 0) {
                mView_tenderReward.setVisibility(View.VISIBLE);
                mView_tenderReward.setText(String.format(getResources().getString(R.string.ratio), entity.rewardInterestRate + ""));
            } else {
                mView_tenderReward.setVisibility(View.GONE);
            }
            // 如果是秒杀新手标并且是未开始状态，那么就是倒计时
            if (entity.publishTime > 0) {
                if (newEntity != null) {
                    if (!newEntity.entitledFlg) {
                        authCommit.setEnabled(false);
                        authCommit.setText("不符合购买资格");
                        return;
                    } else {
                        setProductTimer(entity.publishTime, true);
                    }
                } else {
                    setProductTimer(entity.publishTime, true);
                }
            } else {
                setButtonClickState(entity);
            }
            // Draws the chart only when arrRate holds days and rates in the expected form.
            getRatoFrom(entity);
        }
    }


    /**
     * 对于投资人可投列表和加入记录列表做适配渲染
     */
    private void initIndicatior() {
        // Clearing first stops a reload from stacking more fragments onto the old list; a new
        // adapter is built each time.
        fragmentlist.clear();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("productDetails", productEntity);
        ProductDemandFragment productInvestFragment = new ProductDemandFragment();
        productInvestFragment.setArguments(mBundle);
        fragmentlist.add(productInvestFragment);
        DemandRecordFragment addRecordFragment = new DemandRecordFragment();
        addRecordFragment.setArguments(mBundle);
        fragmentlist.add(addRecordFragment);
        CreditorRecordFragment creditorRecordFragment = new CreditorRecordFragment();
        creditorRecordFragment.setArguments(mBundle);
        fragmentlist.add(creditorRecordFragment);
        faqFragment = new FaqFragment();
        faqFragment.setArguments(mBundle);
        fragmentlist.add(faqFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentlist);
        mViewPager.setAdapter(adapter);     // 装载适配器
        // A limit equal to the page count keeps all four fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragmentlist.size());

        // Magic Indicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With four titles this returns 4, matching the fragment count.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.DKGRAY);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resetHeight is called with the tapped index before the pager switches to
                        // that page.
                        mViewPager.resetHeight(index);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);    // 设置指示器的模式
                indicator.setColors(Color.parseColor("#2196F3"));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        // ViewPagerHelper.bind links the indicator to the pager's page changes; the flag makes
        // sure this link is made only on the first load.
        if (!pagerBound) {
            ViewPagerHelper.bind(magicIndicator, mViewPager);
            pagerBound = true;
        }
    }

    /**
     * 设置购买按钮的状态
     */
    private void setButtonClickState(ProductEntity entity) {
        // Any state other than 1 uses the state as an index into the stateName string array. For
        // example, state 2 shows stateName[2], so every state the server sends must lie within the
        // array's bounds.
        if (entity.state != 1) {
            String[] ratoType = getResources().getStringArray(R.array.stateName);
            authCommit.setText(ratoType[entity.state]);
            authCommit.setEnabled(false);
            authCommit.setTextColor(Color.WHITE);
        } else {
            authCommit.setEnabled(true);
            authCommit.setBackgroundResource(R.drawable.btn_button);
            authCommit.setTextColor(Color.WHITE);
            authCommit.setText(R.string.bidnow);
            // The entitlement check comes after the button is enabled, so it overrides the normal
            // "bid now" label.
            if (newEntity != null) {
                if (!newEntity.entitledFlg) {
                    authCommit.setEnabled(false);
                    authCommit.setText("不符合购买资格");
                }
            }
            //当剩余时间为0，页面更新为“征集结束”，不可点击。
            if (productEntity.surplusTime <= 0) {
                authCommit.setEnabled(false);
                authCommit.setText("征集结束");
            }
        }
    }

    /**
     * 设置定时器倒计时
     */
    private void setProductTimer(long publishTime, boolean isStop) {
        // 当秒杀新手标结束以后变成需求详情
        productTimer = new CodeCountDownTimer(publishTime * 1000, 1000, isStop, mHandler);
        productTimer.start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Without entitlement, ticks are ignored so they can't overwrite the "不符合购买资格" label.
            if (newEntity != null && !newEntity.entitledFlg) {
                return;
            }
            // Message 1103 is a tick whose obj is the remaining-time text. That text is parsed
            // back into seconds and stored in productEntity.publishTime, so the product passed to
            // the tender screen or returned by setResult holds the current remaining time.
            if (msg.what == 1103) {
                authCommit.setText(msg.obj.toString() + "后发布");
                authCommit.setBackgroundResource(R.drawable.shape_seckill);
                authCommit.setEnabled(true);
                // Text that contains "天" carries a day part and needs the parser that handles
                // days.
                if (msg.obj.toString().contains("天")) {
                    productEntity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString()); // 秒
                } else {
                    productEntity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString()); // 秒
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

    /**
     * 设置tab文本的drawale
     */
    private void setDrabwle(int id, TextView txt) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        Drawable snatch_time_drawable = getResources().getDrawable(id);
        snatch_time_drawable.setBounds(0, 0, snatch_time_drawable.getMinimumWidth(),
                snatch_time_drawable.getMinimumHeight());
        txt.setCompoundDrawables(snatch_time_drawable, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through setResult so the caller receives the product. Every other key returns
        // false without calling super, so the base handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult();
            return true;
        }
        return false;
    }

    @Override
    public void onBack(View v) {
        setResult();
    }

    @Override
    protected void initData() {

    }

    /**
     * 用于产品详情向上一个界面传值
     */
    private void setResult() {
        // The caller receives result code 1300 with the product under "PRODUCT" only when details
        // were loaded; the activity finishes either way.
        if (productEntity != null) {
            Intent result = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("PRODUCT", productEntity);
            result.putExtras(mBundle);
            this.setResult(1300, result);
        }
        finish();
    }

    /**
     * 获取收益折现中的String转换为String[][]
     */
    private void getRatoFrom(ProductEntity entity) {
        // 判断收益率服务器返回的数据不为空并且包含利率和期限两组
        String[] mRatoArr = entity.arrRate;
        // arrRate must have exactly two entries: index 0 holds comma-separated days and index 1
        // holds comma-separated rates. For example, {"30,90,180", "6.5,7.0,7.5"} gives three
        // points. A single value with no comma isn't drawn.
        if (mRatoArr != null && mRatoArr.length == 2) {
            String ratoData = mRatoArr[1];
            String dayData = mRatoArr[0];
            if (ratoData.contains(",") && dayData.contains(",")) {
                setChartStyle(ratoData.split(","), dayData.split(","));
            }
        }
    }

    /***
     * 初始化统计图
     */
    private void setChartStyle(String[] ratoArr, String[] dayArr) {
        // 获取收益率图表, 设置点击显示内容
        YieldMarkerView mv = new YieldMarkerView(this, R.layout.marker_view);
        mv.setChartView(view_lineChart);
        view_lineChart.setMarker(mv);
        view_lineChart.setDrawBorders(false);
        view_lineChart.setDrawGridBackground(false);
        // 构造
        LineData lineData = makeLineData(ratoArr, dayArr);
        // X轴
        XAxis xAxis = view_lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   //X轴位置
        xAxis.setValueFormatter(new XValueFormatter());       //给X轴定位内容
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.GRAY);      //X轴线颜色
        xAxis.setGridLineWidth(50f);
        xAxis.setGridColor(Color.TRANSPARENT);
        view_lineChart.setDragDecelerationEnabled(true);    // 放大缩小能拖动
        view_lineChart.setDragDecelerationFrictionCoef(0.99f);
        YAxis rightAxis = view_lineChart.getAxisRight(); // 右侧竖轴
        rightAxis.setGridColor(Color.LTGRAY);   //支持分段更改颜色 针对于格线
        rightAxis.setEnabled(false);  // 不显示右侧竖轴
        YAxis leftAxis = view_lineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);                              //是否显示标签
        leftAxis.setGridColor(Color.TRANSPARENT);
        // With min 0, max 21 and four forced labels, the left axis shows 0.0%, 7.0%, 14.0% and
        // 21.0% through YValueFormatter.
        leftAxis.setLabelCount(4, true);                            //指定标签数
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(21f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new YValueFormatter());
        setChartStyle(view_lineChart, lineData, Color.WHITE); // 设置图表样式
    }

    /**
     * 设置图表的样式
     */
    private void setChartStyle(LineChart mLineChart,
                               LineData lineData, int color) {
        /**** 图表设置 ****/
        mLineChart.setDescription(null);//数据描述

        mLineChart.setTouchEnabled(true); // 可点击
        mLineChart.setDragEnabled(true); // 可拖拽
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        // Touch and drag stay on so the marker can be shown and the stretched chart can be panned,
        // while zoom gestures are off.
        mLineChart.setBackgroundColor(color);/**** 图表设置结束 ****/

        // 自定义X轴与Y轴的比例
        Matrix m = new Matrix();
        // Scaling the viewport threefold on X shows about a third of the day range at once; the
        // rest is reached by dragging.
        m.postScale(3f, 1f); //两个参数分别是x,y轴的缩放比例。
        mLineChart.getViewPortHandler().refresh(m, mLineChart, false);
        mLineChart.setData(lineData);// 设置数据

        Legend mLegend = mLineChart.getLegend(); // 设置比例图标示
        mLegend.setEnabled(false);

        // Animates the line across the X axis over 1000 ms.
        mLineChart.animateX(1000);

    }

    /**
     * 定制化返回Entry
     */
    private LineData makeLineData(String[] ratoArr, String[] daysData) { // 获取设定点的集合，将数据转换成Entry模式
        ArrayList<Entry> values = new ArrayList<>();
        // The loop runs over the rate count and reads days at the same index, so daysData must be
        // at least as long as ratoArr. Empty strings become "0" in place, and a non-numeric value
        // makes Float.parseFloat throw NumberFormatException.
        for (int i = 0; i < ratoArr.length; i++) {
            if (TextUtils.isEmpty(daysData[i])) {
                daysData[i] = "0";
            }
            if (TextUtils.isEmpty(ratoArr[i])) {
                ratoArr[i] = "0";
            }
            // Each point uses the day as X and the rate as Y; for example, "90" and "7.0" become
            // Entry(90, 7.0).
            Entry entry = new Entry(Float.parseFloat(daysData[i]), Float.parseFloat(ratoArr[i]));
            values.add(entry);
        }
        //创建LineDataSet对象(数据集对象)
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setLineWidth(2.0f);              //线条mm
        dataSet.setCircleSize(5.0f);             //点的半径mm
        dataSet.setColor(Color.parseColor("#ff772e"));//线条颜色
        dataSet.setCircleColor(Color.parseColor("#ff772e"));//点的颜色
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setHighLightColor(Color.parseColor("#ff772e"));
        dataSet.setValueTextSize(10f);  //把每个点上面的文字变大
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);    //平滑曲线
        dataSet.setCubicIntensity(0.2f);    //贝赛尔曲线转换的线段数,值越大线段越长
        dataSet.setDrawFilled(true);  //填充区域颜色
        dataSet.setFillAlpha(20);//设置区域颜色透明度
        dataSet.setFillColor(Color.parseColor("#ff772e"));//设置区域颜色
        dataSet.setHighlightLineWidth(200f);
        dataSet.setCircleColorHole(Color.WHITE); //原点圆孔颜色
        //加载线集合到线对象中
        LineData data = new LineData(dataSet);    //data装在了X轴和Y轴内容
        // Point values are hidden on the line and shown only through the marker.
        data.setDrawValues(false);    //气泡显示值
        return data;
    }

    /**
     * 每个收益率点点击之后显示内容
     */
    @SuppressLint("ViewConstructor")
    private class YieldMarkerView extends MarkerView {

        /**
         * Field initializers run after the MarkerView constructor has inflated the layout, so
         * these lookups find the inflated views.
         */
        private TextView yieldText = (TextView) findViewById(R.id.tvContent);
        private TextView perTenThousandText = (TextView) findViewById(R.id.tvContent2);

        public YieldMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            yieldText.setText("年化收益" + e.getY() + "%");
            // The yield per 10000 is computed over a 360-day year; for example, Y = 7.2 gives
            // 10000 × 7.2 / 100 / 360 = 2.0000.
            perTenThousandText.setText(String.format("每万元收益 %.4f", 10000 * e.getY() / 100 / 360));
            super.refreshContent(e, highlight); // this will perform necessary layouting
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally on the point and lifts it by 1.2 times its height so
            // it sits above the point.
            return new MPPointF(-(getWidth() / 2), -(int) (getHeight() * 1.2));
        }
    }

    public class XValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates toward zero, so 30.7 is labelled "30天".
            int result = (int) value;
            return result + "天";
        }
    }

    public class YValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float is printed as is, so 7 shows as "7.0%".
            return value + "%";
        }
    }

    /**
     * 当前界面中的onActivityResult拦截回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3010 is the request code used when the tender screen was opened; when it returns, the
        // details are fetched again so the amounts and state are current.
        if (requestCode == 3010) {
            getData();
        }
    }

    /**
     * 调用服务接口 获取产品详情数据
     */
    private void getData() {
        // The loading indicator is hidden in onHandleComplete and in onNetError.
        productDetailEngin.requestProductDetail(standardId);
        showCustomLoading();
    }

    /**
     * 授权并立即加入
     */
    public void toAuthCommitClick(View v) {
        // An account id of 0 means no logged-in user, so the user is sent to login instead of the
        // tender screen.
        if (AccountHelper.loadAccount(this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            // 如果是新手标，就传递过去一个bundle
            if (newEntity != null) {
                // newHandLimitMoney is passed only when an eligibility result exists.
                getExtras().putInt("MONEY", newEntity.newHandLimitMoney);
            }
            //当点击加入以后 ，秒杀新手标不需要改变时间
            if (productTimer != null) {
                productTimer.cancel();
                productTimer = null;
            }
            getExtras().putSerializable("ProductEntity", productEntity);
            startActivityForResult(NewDemandTenderAct.class, 3010);
        }
    }

    /**
     * 显示在线客服客服
     */
    public void onRight(View v) {
        dialog = new OnLineServiceDialog(this);
        dialog.show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed when the activity stops, so the dialog doesn't stay shown over a screen the
        // user has left.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer from posting more ticks to mHandler after the activity
        // is destroyed.
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
    }

    private void initView() {
        // Scales the header's margins and text sizes through ScreenAdapter2; it runs in onCreate
        // before any data is set.
        ScreenAdapter2 screenAdapter = new ScreenAdapter2(this);
        //  标题
        screenAdapter.setScaledMargins(tv_home_proudct_name, 0f, 0.036f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_home_proudct_name, 13);
        //    基础年化
        screenAdapter.setScaledMargins(tv_rato_title, 0f, 0.06f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_rato_title, 12);

        screenAdapter.setScaledMargins(mTv_baseRato, 0f, 0.015f, 0f, 0f);
        screenAdapter.setScaledTextSize(mTv_baseRato, 25);
        //起投金额 还款方式 保障措施
        screenAdapter.setScaledMargins(tv_cotact_firstxq, 0f, 0.042f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_syje, 12);
        screenAdapter.setScaledTextSize(tv_smqx, 12);
        screenAdapter.setScaledTextSize(tv_xmje, 12);

        screenAdapter.setScaledMargins(tv_cotact_firstxq1, 0f, 0.021f, 0f, 0.021f);
        screenAdapter.setScaledTextSize(tv_xqmony, 12);
        screenAdapter.setScaledTextSize(mTv_projectRemain, 12);
        screenAdapter.setScaledTextSize(mTv_projectMoney, 12);
    }
}
