/*
 * Shows the detail screen for one fixed-term product. onCreate reads the product id from the
 * intent and creates the network engine through initNet, which must run first. It then requests
 * the detail. The engine's onHandleComplete parses the JSON reply into a ProductEntity, fills the
 * header views through setData and builds the tab fragments through setProudctData. Countdowns run
 * on a CodeCountDownTimer that is given mHandler, whose messages switch the bid button between its
 * disabled and enabled looks. Leaving through the back key or onBack hands the loaded product back
 * to the caller with result code 1300.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductDetailEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.TabIndicator;
import com.teltavo.sxjf.widget.numberprogress.NumberProgressView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 定期详情
 */
public class RegulaerDetailAct extends YTZBaseActivity {

    @ViewInject(id = R.id.tv_interestYear)
    private TextView interestYearTv;
    @ViewInject(id = R.id.tv_addinterestYear)
    private TextView addInterestYearTv;
    @ViewInject(id = R.id.tv_SurplusMoney)
    private TextView surplusMoneyTv;
    @ViewInject(id = R.id.tv_TotalMoney)
    private TextView totalMoneyTv;
    @ViewInject(id = R.id.tv_projectName)
    private TextView projectNameTv;
    @ViewInject(id = R.id.tv_projectTime)
    private TextView projectTime;
    /** 筹款进度条 */
    @ViewInject(id = R.id.numberProgressBar)
    private NumberProgressView nbp;
    @ViewInject(id = R.id.tv_Deadline)
    private TextView deadLineTv;
    @ViewInject(id = R.id.view_repaumentWay)
    private StaticDataView repaumentWayView;
    @ViewInject(id = R.id.view_endtime)
    private StaticDataView endTimeView;
    @ViewInject(id = R.id.view_lastTime)
    private StaticDataView lastTimeView;
    @ViewInject(id = R.id.view_startMoney)
    private StaticDataView startMoneyView;
    @ViewInject(id = R.id.view_safeguard)
    private StaticDataView safeGuardView;
    @ViewInject(click = "authCommit", id = R.id.tv_authCommit)
    private TextView authCommit;
    @ViewInject(id = R.id.refreshlayout_regulaer)
    private PullToRefreshLayout refreshlayoutRegulaer;
    @ViewInject(id = R.id.myScrollView)
    private StickScrollView myScrollView;
    @ViewInject(id = R.id.rb_projectIntroduction)
    private RadioButton projectIntroduction;
    @ViewInject(id = R.id.rg_tab)
    private TabIndicator rg_tab;
    /**
     * Set only from a parsed reply, so it stays null until the first detail load finishes;
     * setResult checks it for that reason.
     */
    private ProductEntity productEntity;
    private CodeCountDownTimer productTimer;
    /**
     * Remaining seconds saved by setData so the 0x450 branch of mHandler can start the second
     * countdown after the first one ends.
     */
    private long productTime = 0;
    private PageControl pageControl;
    private ProductDetailEngin productDetailEngin;

    private int standardId;
    private ProductSulpyBidFragment productSulpyBidFragment;
    private ProductEplanFragment productEplanFragment;
    private TenderRecordFragment tenderRecordFragment;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Each branch only restyles views. 0x44f shows the received text followed by "后发布" and
            // disables the button; 0x44e disables it and shows "征集已结束".
            if (msg.what == 0x44f) {
                authCommit.setText(msg.obj.toString() + "后发布");
                authCommit.setBackgroundResource(R.drawable.shape_noclick);
                authCommit.setEnabled(false);
            } else if (msg.what == 0x450) {
                authCommit.setEnabled(true);
                authCommit.setText(R.string.bidnow);
                authCommit.setBackgroundResource(R.drawable.btn_button);
                lastTimeView.setVisibility(View.VISIBLE);
                lastTimeView.setText(msg.obj.toString());
                // Chains a new non-before countdown from the saved productTime. A pre-publish
                // countdown therefore rolls straight into the remaining-time countdown without
                // another network call.
                setProductTimer(productTime, false);
            } else if (msg.what == 0x44d) {
                lastTimeView.setText(msg.obj.toString());
                authCommit.setEnabled(true);
                authCommit.setBackgroundResource(R.drawable.btn_button);
            } else if (msg.what == 0x44e) {
                authCommit.setEnabled(false);
                authCommit.setBackgroundResource(R.drawable.shape_noclick);
                lastTimeView.setVisibility(View.GONE);
                authCommit.setText("征集已结束");
            }
        }

    };

    private List<Fragment> fragmentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.productDetail, false, R.string.empty);
        setContentLayout(R.layout.activty_productdetail);
        // 默认选中对项目介绍
        projectIntroduction.setChecked(true);
        // getExtras() is dereferenced directly, so starting this screen without extras throws; the
        // int id is read under the key "ProductEntity".
        standardId = getIntent().getExtras().getInt("ProductEntity");
        // Both pull directions start disabled; pull-up is switched on later only by the tab
        // listener in setProudctData.
        myScrollView.setPullDownEnable(false);
        myScrollView.setPullUpEnable(false);// 初始时禁止滑动
        initNet();
        productDetailEngin.requestProductDetail(standardId);
        showCustomLoading();

    }

    public void authCommit(View view)
    {
        // An account id of 0 is treated as not logged in, so the user is sent to LoginAct with the
        // isLogin flag instead of the tender screen.
        if (AccountHelper.loadAccount(this).id == 0)
        {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        }
        else
        {
            getExtras().putInt("ProductEntity", standardId);
            // Request code 3010 is matched in onActivityResult, which reloads the detail whatever
            // result the tender screen returns.
            startActivityForResult(RegulaerTenderAct.class, 3010);
        }
    }

    /** 初始化网络请求 */
    private void initNet() {
        productDetailEngin = new ProductDetailEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                // A null result from verfyState is reported as a data error, and the handler
                // returns without touching the views.
                NetEntity netEntity = verfyState(data, RegulaerDetailAct.this);
                if (netEntity == null) {
                    showToast(R.string.error_data);
                    return;
                } else if (netEntity.rcode != 1) {

                    productEntity = JSON.parseObject(netEntity.data, ProductEntity.class);
                    setData(productEntity);
                    // schedule is cast to int, so any fraction is dropped before the progress view
                    // gets it, e.g. 37.9 shows as 37.
                    nbp.setProductProgress((int) productEntity.schedule);// 项目筹款进度
                    ProductEntity ProductEntity = JSON.parseObject(netEntity.data, ProductEntity.class);
                    setProudctData(ProductEntity);
                } else {
                    showToast(R.string.error_data);
                }
            }
        };
    }

    /** 设置UI层的数据 */
    private void setData(ProductEntity productEntity) {
        setBidName(productEntity);
        PriceTextFormatter.setPercentText(this, productEntity.annualInterestRate + "", interestYearTv);
        // The reward view is hidden when the rate is zero or negative, but its text is still set
        // on the next line.
        if (productEntity.rewardInterestRate <= 0) addInterestYearTv.setVisibility(View.GONE);
        PriceTextFormatter.setRatioText(this, " + " + productEntity.rewardInterestRate, addInterestYearTv);

        // 剩余金额
        surplusMoneyTv.setText(PriceTextFormatter.formatMoney(String.valueOf(productEntity.projectRemain)));
        totalMoneyTv.setText("/" + PriceTextFormatter.formatMoneyYuan(productEntity.projectMoney + ""));// 募集总金额
        deadLineTv.setText(productEntity.limitTime);

        repaumentWayView.setText(productEntity.repaymentWay);

        if (!TextUtils.isEmpty(productEntity.loanEndTime)) {
            endTimeView.setVisibility(View.VISIBLE);
            endTimeView.setText(productEntity.loanEndTime);
        }
        startMoneyView.setVisibility(View.VISIBLE);
        startMoneyView.setText(PriceTextFormatter.formatMoneyYuan(productEntity.startMoney + ""));
        if (!TextUtils.isEmpty(productEntity.smName)){
            safeGuardView.setVisibility(View.VISIBLE);
            safeGuardView.setText(productEntity.smName);
        }
        // A positive publishTime means a pre-publish countdown runs with isBefore true.
        // surplusTime is stored now so mHandler can start the remaining-time countdown when the
        // first one ends.
        if (productEntity.publishTime > 0) {
            productTime = productEntity.surplusTime;
            lastTimeView.setVisibility(View.GONE);
            setProductTimer(productEntity.publishTime, true);

        } else {

            // Any state other than 1 is shown by its name from R.array.stateName. The state value
            // is used as an array index, so a value outside that array throws. The early return
            // skips the countdown setup.
            if (productEntity.state != 1) {
                String[] stateName = getResources().getStringArray(R.array.stateName);
                authCommit.setText(stateName[productEntity.state]);
                lastTimeView.setVisibility(View.GONE);
                authCommit.setEnabled(false);
                authCommit.setBackgroundResource(R.drawable.shape_noclick);
                return;
            }
            // When no countdown is left, the button shows "征集已结束", matching what the 0x44e message
            // does.
            if (productEntity.surplusTime > 0) {

                productTime = productEntity.surplusTime;
                setProductTimer(productTime, false);
            } else {
                lastTimeView.setVisibility(View.GONE);
                authCommit.setEnabled(false);
                authCommit.setText("征集已结束");
                authCommit.setBackgroundResource(R.drawable.shape_noclick);
            }
        }
    }

    /** 设置剩余时间 */
    private void setProductTimer(long allTime, boolean isBefore) {
        // Cancelling the previous timer first keeps a single timer posting to mHandler. Without
        // it, a reload or the 0x450 chain would leave two countdowns writing the same views.
        if (productTimer != null) productTimer.cancel();
        // The time is multiplied by 1000 and ticks every 1000, e.g. a surplusTime of 90 becomes
        // 90000 with a 1000 interval.
        productTimer = new CodeCountDownTimer(allTime * 1000, 1000, isBefore, mHandler);
        productTimer.start();
    }

    /**
     * 设置标的名称,这个名称是根据不同的标的进行显示的名称
     */
    private void setBidName(ProductEntity productEntity) {
        // For productType 2, both texts come from scfName: ViewStateHelper splits it into a label
        // part and the remainder. Other types use standardTypeName and scfName as they are.
        if (productEntity.productType == 2) {
            projectNameTv.setText(ViewStateHelper.getPlanLabel(productEntity.scfName, this));
            projectTime.setText(ViewStateHelper.stripPlanLabel(productEntity.scfName, this));
        } else {
            projectNameTv.setText(productEntity.standardTypeName);
            projectTime.setText(productEntity.scfName);
        }
    }

    /** 设置该项目的所有的数据对象 */
    private void setProudctData(ProductEntity productDetails) {

        // The list is rebuilt on every load, including the reload after the tender screen. Type 1
        // or 2 adds one detail fragment, and the tender record fragment is always added last.
        // Example: type 2 gives [ProductEplanFragment, TenderRecordFragment], while any other type
        // gives only the record fragment.
        fragmentlist = new ArrayList<Fragment>();
        Bundle bn = new Bundle();
        // The same Bundle instance is set as the arguments of every fragment in this call.
        bn.putSerializable("productDetails", productDetails);

        // The switch reads the field productEntity rather than the productDetails parameter; both
        // are parsed from the same reply data.
        switch (productEntity.productType) {
            case 1:// 标准标详细
                productSulpyBidFragment = new ProductSulpyBidFragment();
                fragmentlist.add(productSulpyBidFragment);
                productSulpyBidFragment.setArguments(bn);
                break;
            case 2:// 计划标
                productEplanFragment = new ProductEplanFragment();
                fragmentlist.add(productEplanFragment);
                productEplanFragment.setArguments(bn);
                break;
        }
        tenderRecordFragment = new TenderRecordFragment();
        tenderRecordFragment.setArguments(bn);
        fragmentlist.add(tenderRecordFragment);
        // init view.

        if (!isFinishing()) {

            pageControl = new PageControl(this, fragmentlist, R.id.frme_productDetail, rg_tab, 0);
            pageControl.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {

                @SuppressLint("ResourceAsColor")
                @Override
                public void OnRgsExtraCheckedChanged(RadioGroup extraRadioGroup, int checkedItem, int lastItem) {
                    // Pull-up is enabled only when lastItem is 1 and disabled for every other
                    // value.
                    if (lastItem != 1) {
                        myScrollView.setPullUpEnable(false);
                    } else {
                        myScrollView.setPullUpEnable(true);
                    }
                    rg_tab.scroll(lastItem, 0);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the timer's handler from updating views once the screen is destroyed.
        if (productTimer != null) productTimer.cancel();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // Only the back key's ACTION_DOWN is consumed and turned into setResult. Every other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            this.setResult();
            result = true;
        }

        return result;
    }

    @Override
    public void onBack(View view) {
        // Routes the title bar back action through the same result path as the back key.
        this.setResult();
    }

    private void setResult() {

        // The caller receives result code 1300 with the product under "PRODUCT" only if a detail
        // reply was parsed. The activity finishes either way.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading here refreshes the amounts, state and countdown after a possible purchase.
        // setData restarts the timer, and setProductTimer cancels the old one.
        if (requestCode == 3010) {
            productDetailEngin.requestProductDetail(standardId);
            showCustomLoading();
        }
    }

}
