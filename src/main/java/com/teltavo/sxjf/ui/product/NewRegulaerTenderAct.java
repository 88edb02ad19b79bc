/*
 * Runs the screen for investing in one fixed-term product: it reads the product passed in the
 * launching intent, builds three network engines, and requests the product detail and the list of
 * usable coupons. A detail response fills the labels, the amount hint and the balance, then either
 * starts a publish countdown or sets the submit button through setButton. The amount field's
 * callbacks recompute expected income and the button label, and the submit click checks the amount
 * against balance, remaining amount, minimum multiple and coupon threshold before sending the
 * tender or showing a risk dialog. A successful tender opens a web page under request 20002, whose
 * return shows a success dialog, while most other returning screens reload the detail. The shared
 * state is productEntity (latest detail), entity (the intent's product), rewardEntity (chosen
 * coupon), list, isAgree and isRedBagFail.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.mine.TenderCouponEngin;
import com.teltavo.sxjf.net.product.RegulaerDetailEngin;
import com.teltavo.sxjf.net.product.RegulaerTenderEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.AuthActivity;
import com.teltavo.sxjf.ui.account.EvaluateAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.dq.RegularManagerAct;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.RiskAssessDialog;
import com.teltavo.sxjf.widget.dialog.TenderSuccessDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullableScrollView;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Implements the checkbox, amount-input, risk-dialog, success-dialog and pull-to-refresh
 * callbacks, so each of those events lands in a method of this activity.
 */
public class NewRegulaerTenderAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener,
        AutoClearNoZeroEditText.onInputClick, BaseDialog.OnFinishedListener, TenderSuccessDialog.onDialogCallBack,
        PullToRefreshLayout.OnRefreshListener {
    @ViewInject(id = R.id.sc_regulaer)
    private PullableScrollView sc_regulaer;
    @ViewInject(id = R.id.tv_regulaer_product_name)
    private TextView tv_regulaer_product_name;
    @ViewInject(id = R.id.tv_regulaer_product_rato)
    private TextView tv_regulaer_product_rato;
    @ViewInject(id = R.id.tv_regulaer_productRemoney)
    private TextView tv_regulaer_productRemoney;
    @ViewInject(id = R.id.tv_regulaer_product_limit)
    private TextView tv_regulaer_product_limit;
    @ViewInject(id = R.id.tv_regulaer_product_repaymentWay)
    private TextView tv_regulaer_product_repaymentWay;
    @ViewInject(id = R.id.ed_tenderMoney)
    private AutoClearNoZeroEditText ed_tenderMoney;
    @ViewInject(id = R.id.tv_antipateMoney)
    private TextView antipateMoneyTv;
    /**
     * Latest product detail parsed from the server; null until the first successful detail
     * response, which is why most handlers check it first.
     */
    private ProductEntity productEntity;
    private RegulaerDetailEngin tenderEngin;
    private TenderCouponEngin tenderCouponEngin;
    private RegulaerTenderEngin toTenderEngin;
    @ViewInject(id = R.id.tv_refundMoneyContent)
    private TextView tv_refundMoneyContent;
    /**
     * The click attribute names the public method of the same name that takes a View, so renaming
     * that method also means changing this string.
     */
    @ViewInject(id = R.id.tv_total_buyout, click = "totalBuyOutClick")
    private TextView totalBuyOutTv;
    @ViewInject(id = R.id.rela_regulaer_redbag, click = "toSelectRedBagClick")
    private RelativeLayout rela_regulaer_redbag;
    @ViewInject(id = R.id.tv_regulaer_redbag)
    private TextView tv_regulaer_redbag;
    @ViewInject(id = R.id.tv_tenderCommit, click = "toTenderClick")
    private TextView authCommitTv;
    @ViewInject(id = R.id.cb_reg_agreement)
    private CheckBox agreementCb;
    @ViewInject(id = R.id.tv_serviceAgreement, click = "checkAgreement")
    private TextView serviceAgreement;
    @ViewInject(id = R.id.tv_serviceAgreement1, click = "checkAgreement1")
    private TextView tv_serviceAgreement1;
    @ViewInject(id = R.id.tv_serviceAgreement2, click = "checkAgreement1")
    private TextView tv_serviceAgreement2;
    @ViewInject(id = R.id.tv_refund, click = "rechargeClick")
    private TextView refundTv;

    private TenderSuccessDialog tenderSuccessDialog;
    private RiskAssessDialog dialog;
    /**
     * Starts as an empty CouponEntity, meaning no coupon chosen; it is reset the same way after
     * each coupon load and when the picker returns no data.
     */
    private CouponEntity rewardEntity = new CouponEntity();
    /**
     * Coupons from the last successful load, handed to the picker screen under the "isSelect"
     * extra.
     */
    private List<CouponEntity> list = new ArrayList<CouponEntity>();

    /**
     * Mirrors the agreement checkbox and starts true; setButton disables the submit button while
     * it is false.
     */
    private boolean isAgree = true;
    /**
     * At most one countdown runs, because setProductTimer cancels the previous one before starting
     * a new one.
     */
    private CodeCountDownTimer productTimer;

    @ViewInject(id = R.id.refreshlayout_regulaer)
    private PullToRefreshLayout refreshlayout_regulaer;
    /**
     * Product as passed in the intent; used for the first requests, for the coupon reload on
     * refresh and for the event check in MtaQQ.
     */
    private ProductEntity entity;
    /**
     * True after a failed coupon load; toSelectRedBagClick then retries the request instead of
     * opening the picker.
     */
    private boolean isRedBagFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.commitTender, false, R.string.empty);
        // The launching intent must carry a serializable ProductEntity under this key, since its
        // standardId is read by getData a few lines below.
        entity = (ProductEntity) getIntent().getExtras().getSerializable("ProductEntity");
        setContentLayout(R.layout.act_regulaer_tender);
        // These calls use injected view fields, so they come after the content layout is set.
        refreshlayout_regulaer.setOnRefreshListener(this);
        sc_regulaer.setPullUpEnable(false);
        ed_tenderMoney.setInputClick(this);
        agreementCb.setOnCheckedChangeListener(this);

        // The engines are created here, so this call must precede getData and the coupon request.
        initNet();
        getData(entity);
        Account account = AccountHelper.loadAccount(this);
        // The coupon request runs alongside the detail request, and each response is handled by
        // its own engine without waiting for the other.
        tenderCouponEngin.requestTenderCoupon(account, entity);
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the detail for the product's standardId; the answer arrives in
     * tenderEngin.onHandleComplete, which passes it to setData.
     */
    private void getData(ProductEntity entity) {
        tenderEngin.requestRegulaerProductDetail(AccountHelper.loadAccount(this), entity.standardId);
        showCustomLoading();
    }

    private void initNet() {
        tenderEngin = new RegulaerDetailEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                // Ends a pull-to-refresh as failed so the layout does not stay in its refreshing
                // state.
                refreshlayout_regulaer.refreshFinish(false);
                showToast(R.string.net_erro);
            }

            @Override
            protected void onHandleComplete(String response) {
                hideCustomLoading();
                // The refresh is ended as successful before the response is checked, so a rejected
                // response still closes the refresh.
                refreshlayout_regulaer.refreshFinish(true);

                // When verfyState yields null, nothing beyond clearing the loading and refresh
                // states happens.
                NetEntity decodedEntity = verfyState(response, NewRegulaerTenderAct.this);

                if (decodedEntity != null) {
                    NetResultHandler.handleNetResult(decodedEntity);
                    // A result code of 1 is the failure case here and in the other two engines;
                    // any other value is taken as success and its data parsed.
                    if (decodedEntity.rcode != 1) {
                        productEntity = JSON.parseObject(decodedEntity.data, ProductEntity.class);
                        setData(productEntity);
                    } else {
                        showToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25\uff01");
                    }
                }
            }
        };

        tenderCouponEngin = new TenderCouponEngin() {
            @Override
            protected void onNetError() {
                // The flag and the retry label are set here, so the next tap on the coupon row
                // issues a retry.
                hideCustomLoading();
                isRedBagFail = true;
                tv_regulaer_redbag.setText("\u83b7\u53d6\u4f18\u60e0\u5238\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
            }

            @Override
            protected void onHandleComplete(String response) {
                hideCustomLoading();
                NetEntity decodedEntity = verfyState(response, NewRegulaerTenderAct.this);
                if (decodedEntity != null && decodedEntity.rcode != 1) {
                    isRedBagFail = false;
                    // Each successful load clears the chosen coupon, so expected income and the
                    // tender request use no coupon until the user picks one again.
                    rewardEntity = new CouponEntity();
                    list = JSON.parseArray(decodedEntity.dataList, CouponEntity.class);
                    setRedbagText();
                } else {
                    // A null result or a result code of 1 is handled like a network error, leaving
                    // the row in its retry state.
                    isRedBagFail = true;
                    tv_regulaer_redbag.setText("\u83b7\u53d6\u4f18\u60e0\u5238\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
                }
            }
        };

        toTenderEngin = new RegulaerTenderEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String response) {
                hideCustomLoading();
                NetEntity decodedEntity = verfyState(response, NewRegulaerTenderAct.this);
                if (decodedEntity == null) {
                    showToast(R.string.TENDERED_FAILURE);
                } else if (decodedEntity.rcode != 1) {
                    // The data field holds a nested JSON NetEntity whose result string is shown by
                    // WebViewActivity as page data rather than as a URL.
                    NetEntity decodedData = JSON.parseObject(decodedEntity.data, NetEntity.class);
                    if (decodedData != null && decodedData.result != null) {
                        getExtras().putBoolean("isHtml", false);
                        getExtras().putString("titleName", getResources().getString(R.string.commitTender));
                        getExtras().putString("htmlData", decodedData.result);
                        // When this activity returns, request code 20002 makes onActivityResult
                        // show the success dialog, whatever the result code.
                        startActivityForResult(WebViewActivity.class, 20002);
                    } else {
                        showToast(R.string.error_data_not_exists);
                    }
                } else {
                    // On a result code of 1 the server's own message is shown.
                    showToast(decodedEntity.resultMsg);
                }
            }
        };
    }

    /**
     * Returns early on a null entity or a finishing activity, since the response can arrive after
     * the screen has begun to close.
     */
    private void setData(final ProductEntity entity) {
        if (entity == null || isFinishing())
            return;
        // Enabled first; the countdown or setButton then sets the final state and label.
        authCommitTv.setEnabled(true);
        ViewStateHelper.setProductName(entity, tv_regulaer_product_name);

        // With values 8.0 and 1.5 the label reads "8.0% + 1.5%"; with a reward rate of 0 only
        // "8.0%" is shown.
        if (entity.rewardInterestRate > 0f) {
            tv_regulaer_product_rato.setText(entity.annualInterestRate + "%" + " + " + entity.rewardInterestRate + "%");
        } else {
            tv_regulaer_product_rato.setText(entity.annualInterestRate + "%");
        }

        tv_regulaer_productRemoney.setText(PriceTextFormatter.formatIntegerYuan(String.valueOf(entity.projectRemain)));
        tv_regulaer_product_limit.setText(entity.limitTime);
        tv_regulaer_product_repaymentWay.setText(entity.repaymentWay);
        SpannableString ss = new SpannableString("\u8bf7\u8f93\u5165" + PriceTextFormatter.formatMoneyYuan("" + entity.startMoney) + "\u7684\u6574\u6570\u500d");
        // The size span, in dip because of the true flag, covers the whole hint so it keeps its
        // own size regardless of the field's text size.
        AbsoluteSizeSpan edSizeSpan = new AbsoluteSizeSpan(15, true);
        ss.setSpan(edSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ed_tenderMoney.setHint(ss);
        tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan("" + entity.balance));
        // publishTime is in seconds; a positive value starts a countdown that keeps the button
        // disabled, otherwise the button is set at once.
        if (productEntity.publishTime > 0) {
            setProductTimer(productEntity.publishTime, true);
        } else {
            setButton(entity);
        }
    }

    /**
     * Converts seconds to milliseconds with a one-second tick and gives the timer mHandler, so the
     * button updates arrive as messages below.
     */
    private void setProductTimer(long time, boolean isHighlighted) {
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
        productTimer = new CodeCountDownTimer(time * 1000, 1000, isHighlighted, mHandler);
        productTimer.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            if (msg.what == 1103) {
                //发布倒计时，按钮不可点击
                authCommitTv.setText(msg.obj.toString() + "\u540e\u53d1\u5e03");
                authCommitTv.setBackgroundResource(R.drawable.shape_seckill);
                authCommitTv.setEnabled(false);
                // Text containing the character checked here is parsed with parseDurationWithDays,
                // other text with parseDurationNoDays; either way publishTime keeps tracking the
                // remaining time, which setButton reads.
                if (msg.obj.toString().contains("\u5929")) {
                    productEntity.publishTime = StringDateUtil.parseDurationWithDays(msg.obj.toString());
                } else {
                    productEntity.publishTime = StringDateUtil.parseDurationNoDays(msg.obj.toString());
                }
                authCommitTv.setTextColor(Color.parseColor("#2196F3"));

            } else if (msg.what == 1104) {
                // Restores the normal appearance and enables the button without consulting
                // isAgree.
                authCommitTv.setTextColor(Color.WHITE);
                authCommitTv.setEnabled(true);
                authCommitTv.setText(R.string.bidnow);
                authCommitTv.setBackgroundResource(R.drawable.btn_button);
            }
        }
    };

    /* 全额购买 */
    public void totalBuyOutClick(View v) {
        if (productEntity != null) {
            // Only works once the detail has loaded; the amount comes from
            // MoneyUtil.maxPurchaseAmount and is written as whole units.
            int buyAmount = MoneyUtil.maxPurchaseAmount(productEntity);
            ed_tenderMoney.setText(buyAmount + "");
        }
    }

    public void toSelectRedBagClick(View v) {
        // An empty label means a retry is in flight, because the retry branch clears it, so taps
        // during that load are ignored.
        if (!TextUtils.isEmpty(tv_regulaer_redbag.getText().toString())) {
            if (productEntity != null) {
                if (isRedBagFail) {
                    tv_regulaer_redbag.setText("");
                    tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(NewRegulaerTenderAct.this),
                            productEntity);
                    showCustomLoading();
                } else {
                    // The picker gets the current coupon list, and its answer returns to
                    // onActivityResult under RegulaerTenderAct.SELECTREWARD.
                    getExtras().putSerializable("isSelect", (Serializable) list);
                    startActivityForResult(TenderCouponAct.class, RegulaerTenderAct.SELECTREWARD);
                }
            }
        }
    }

    /**
     * 充值点击事件
     */
    public void rechargeClick(View view) {
        // When YTZApplication.logEnabled is false a NameAuthDialog is shown instead of opening the
        // recharge screen.
        if (!YTZApplication.logEnabled) {
            new NameAuthDialog(this).show();
            return;
        }
        if (productEntity != null) {
            // An empty amount is passed here, unlike the submit path, which passes the shortfall;
            // request code 20001 reloads the detail on return.
            getExtras().putString("recharge_money", "");
            startActivityForResult(RechargeActivity.class, 20001);
        }
    }

    /**
     * 立即确认投标
     */
    public void toTenderClick(View view) {
        String temp = ed_tenderMoney.getText().toString();
        // An empty field counts as 0, which then fails the minimum-amount check below.
        double money = Double.parseDouble(TextUtils.isEmpty(temp) ? "0" : ed_tenderMoney.getText().toString());
        if (!YTZApplication.logEnabled) {
            // Request code 1010 reloads the detail on return, using the intent's product if no
            // detail has loaded.
            startActivityForResult(AuthActivity.class, 1010);
            return;
        }
        if (productEntity != null) {
            // Balance is checked first, so a shortfall leads to recharge with the missing amount:
            // with 1000 entered and a balance of 250.5 the extra gets "749.50".
            if (money > productEntity.balance) {
                DecimalFormat df = new DecimalFormat("#.00");
                getExtras().putString("recharge_money", df.format((money - productEntity.balance)));
                startActivityForResult(RechargeActivity.class, 20001);
                return;
            }

            if (money > productEntity.projectRemain) {
                showToast("\u6295\u8d44\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u5269\u4f59\u91d1\u989d");
                return;
            }

            // With startMoney 100, 50 fails as too small, 250 fails the multiple test and 300
            // passes.
            if (money < productEntity.startMoney || !buyMoney(money, productEntity)) {
                showToast("\u6295\u8d44\u91d1\u989d\u5fc5\u987b\u4e3a" + PriceTextFormatter.formatMoneyYuan("" + productEntity.startMoney) + "\u7684\u6574\u6570\u500d");
                return;
            }

            // For a type 4 coupon, rewardRate acts as a minimum amount, both sides cut to int: 300
            // entered against "500" is rejected.
            if (rewardEntity != null && rewardEntity.rewardType == 4
                    && (int) money < (int) Double
                            .parseDouble(TextUtils.isEmpty(rewardEntity.rewardRate) ? "0" : rewardEntity.rewardRate)) {
                showToast("\u8be5\u4f18\u60e0\u5238\u4e0d\u6ee1\u8db3\u4f7f\u7528\u6761\u4ef6");
                return;
            }

            // With an empty riskAssessment and isCrashReportEnabled set, the risk dialog opens;
            // its onFinish leads to EvaluateAct, whose return reloads the detail.
            if (TextUtils.isEmpty(productEntity.riskAssessment) && YTZApplication.isCrashReportEnabled) {
                dialog = new RiskAssessDialog(this, this);
                dialog.show();
            } else {
                //统计使用的，点击立即投标时的事件
               MtaQQ();
                // The amount is sent cut to an int, along with the chosen coupon, which may be the
                // empty CouponEntity.
                toTenderEngin.requestRegulaerTender(AccountHelper.loadAccount(this), productEntity.standardId,
                        (int) money, rewardEntity);
                showCustomLoading();
            }
        }
    }

    /**
     * 查看服务协议
     */
    public void checkAgreement(View view) {
        getExtras().putString("titleName", "\u4f9b\u5e94\u94fe\u91d1\u878d\u6295\u8d44\u670d\u52a1\u534f\u8bae");
        getExtras().putString("htmlData", "https://www.lending-platform.example/html5/agrement/agrement_gyl.htm");
        // Opens the agreement page in BannerWebViewAct using the title and page extras set just
        // above.
        startActivity(BannerWebViewAct.class);
    }

    /**
     * 查看服务协议
     */
    public void checkAgreement1(View view) {
        // Shared by both agreement views, which open the same page.
        getExtras().putString("titleName", "\u7f51\u7edc\u501f\u8d37\u98ce\u9669\u548c\u7981\u6b62\u6027\u884c\u4e3a\u63d0\u793a\u4e66");
        getExtras().putString("htmlData", "https://www.lending-platform.example/html5/agrement/agrement_tsh.jsp");
        startActivity(BannerWebViewAct.class);
    }

    /**
     * 判断购买金额
     */
    private boolean buyMoney(double money, ProductEntity product) {
    	
        // A floating-point remainder, exact for whole amounts; a startMoney of 0 makes the
        // remainder NaN, so every amount fails.
        return (money % product.startMoney == 0);
    }

    @Override
    public void onNotInputClick() {
        // When the field is cleared, expected income shows 0.00, the balance label returns to
        // grey, and the button is recomputed.
        antipateMoneyTv.setText("0.00");
        tv_refundMoneyContent.setTextColor(Color.parseColor("#969999"));
        if (productEntity != null)
            tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan("" + productEntity.balance));
        if (productEntity != null) {
            setButton(productEntity);
        }
    }

    @Override
    public void onShouldInputClick(String money) {
        double money1 = Double.parseDouble(money.toString());
        // Income is computed with the currently chosen coupon, so a coupon change is reflected
        // here only on the next input or on the picker's return.
        antipateMoneyTv.setText(PriceTextFormatter.formatMoneyYuan("" + getExpectedIncome(rewardEntity, money1)));
        if (productEntity != null) {
            setButton(productEntity);
        }
    }

    /**
     * Checks in order: not agreed only disables the button; YTZApplication.logEnabled false shows
     * the verification label; otherwise the amount is compared with the balance.
     */
    private void setButton(ProductEntity entity) {
        if (!isAgree) {
            authCommitTv.setEnabled(false);
        } else {
            if (!YTZApplication.logEnabled) {
                authCommitTv.setText("\u53bb\u5b9e\u540d\u8ba4\u8bc1");
                authCommitTv.setEnabled(true);
            } else {
                // While the publish time is positive, the countdown labels are left untouched.
                if (entity.publishTime <= 0) {
                    authCommitTv.setEnabled(true);
                    String temp = ed_tenderMoney.getText().toString();
                    double money = Double.parseDouble(TextUtils.isEmpty(temp) ? "0"
                            : ed_tenderMoney.getText().toString());
                    // With 1000 entered and a balance of 800, the button shows a shortfall of 200
                    // via formatMoneyYen and the balance label turns red.
                    if (money > entity.balance) {
                        authCommitTv.setText("\u4f59\u989d\u4e0d\u8db3,\u8fd8\u9700\u5145\u503c"
                                + PriceTextFormatter.formatMoneyYen("" + (money - entity.balance)));
                        tv_refundMoneyContent.setTextColor(Color.parseColor("#f14d4d"));
                        tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan("" + entity.balance)
                                + "(\u4f59\u989d\u4e0d\u8db3)");
                    } else {
                        authCommitTv.setText("\u786e\u8ba4\u6295\u6807");
                        tv_refundMoneyContent.setTextColor(Color.parseColor("#969999"));
                        tv_refundMoneyContent.setText(PriceTextFormatter.formatMoneyYuan("" + entity.balance));
                    }
                }
            }
        }
    }

    /* 获取收益 */
    private double getExpectedIncome(CouponEntity rewardEntity, double money) {
        float redBagRate = 0f;
        if (rewardEntity != null) {
            redBagRate = Float.parseFloat(TextUtils.isEmpty(rewardEntity.rewardRate) ? "0" : rewardEntity.rewardRate);
            // Only a type 3 coupon adds its rate to the interest; any other type, such as a type 4
            // threshold coupon, counts as 0.
            if (rewardEntity.rewardType != 3) {
                redBagRate = 0f;
            }
        }
        // The interest is based on productEntity, the loaded detail, rather than the intent's
        // product.
        double income = InterestCalculator.calcInterest(productEntity, redBagRate, money);
        return income;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String temp = ed_tenderMoney.getText().toString();
        // The amount is read once here but used only in the coupon branch.
        Double money = Double.parseDouble(TextUtils.isEmpty(temp) ? "0" : ed_tenderMoney.getText().toString());
        if (requestCode == RegulaerTenderAct.SELECTREWARD) {
            // No data means the picker closed without a choice, so no coupon applies and the label
            // falls back to the list-based text.
            if (data == null) {
                rewardEntity = new CouponEntity();
                setRedbagText();
            } else {
                rewardEntity = (CouponEntity) data.getSerializableExtra("isSelect");
                tv_regulaer_redbag.setText(rewardEntity.rewardName);
            }
            antipateMoneyTv.setText(PriceTextFormatter.formatMoneyYuan("" + getExpectedIncome(rewardEntity, money)));
        } else if (requestCode == 1010) {
            // The remaining request codes reload the detail; 1010 falls back to the intent's
            // product if no detail has loaded.
            getData(productEntity != null ? productEntity : entity);
        } else if (requestCode == 20001) {
            getData(productEntity);
        } else if (requestCode == 20002) {
            tenderSuccessDialog = new TenderSuccessDialog(NewRegulaerTenderAct.this, 1);
            tenderSuccessDialog.show();
            // The callback receives toProductManager and dialogDismiss from the success dialog.
            tenderSuccessDialog.setOnDialogCallBack(this);
        } else if (requestCode == 4010) {
            getData(productEntity);
        } else if (requestCode == 3301) {
            getData(productEntity);
        }
    }

    private void setRedbagText() {
        // The label depends only on whether the last loaded list is empty.
        if (this.list.size() > 0) {
            tv_regulaer_redbag.setText("\u60a8\u8fd8\u6709\u53ef\u4f7f\u7528\u7684\u4f18\u60e0\u5238");
        } else {
            tv_regulaer_redbag.setText("\u6682\u65e0\u53ef\u7528\u7684\u4f18\u60e0\u5238");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking only disables the button; checking re-runs setButton so the label matches the
        // current amount and balance.
        isAgree = isChecked;
        if (isChecked) {
            authCommitTv.setEnabled(true);
            if (productEntity != null) {
                setButton(productEntity);
            }
        } else {
            authCommitTv.setEnabled(false);
        }
    }

    @Override
    public void toProductManager() {
        // Request code 4010 reloads the detail when the manager screen returns.
        startActivityForResult(RegularManagerAct.class, 4010);
    }

    @Override
    public void dialogDismiss() {
        // Result code 4 tells the calling screen the dialog was closed, and then this screen
        // closes.
        setResult(4, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so it stops posting messages to mHandler after the activity
        // is gone.
        if (productTimer != null) {
            productTimer.cancel();
            productTimer = null;
        }
        if (tenderSuccessDialog != null) {
            tenderSuccessDialog.dismiss();
            tenderSuccessDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onFinish(String assessState) {
        // The assess state is not used; the evaluation screen always opens, and request 3301
        // reloads the detail on return.
        startActivityForResult(EvaluateAct.class, 3301);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The detail reload uses productEntity, or the product from the intent before any detail
        // has loaded, while the coupon reload uses the product from the intent.
        getData(productEntity != null ? productEntity : entity);
        tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(NewRegulaerTenderAct.this), entity);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
/*
     确认投标埋点统计事件
 */
public void MtaQQ(){
    // Reports an event chosen by the suffix of the intent product's limitTime, with the same
    // string used as event id and property key; a limitTime that matches none of the three
    // suffixes reports nothing.
    if(entity.limitTime.endsWith("30\u5929")){
        Properties prop = new Properties();
        prop.setProperty("tz.gyl.30.tb.qrtb", "");
        StatService.trackCustomKVEvent(this, "tz.gyl.30.tb.qrtb", prop);
    }else if(entity.limitTime.endsWith("90\u5929")){
        Properties prop = new Properties();
        prop.setProperty("tz.gyl.90.tb.qrtb", "");
        StatService.trackCustomKVEvent(this, "tz.gyl.90.tb.qrtb", prop);
    }else if(entity.limitTime.endsWith("180\u5929")){
        Properties prop = new Properties();
        prop.setProperty("tz.gyl.180.tb.qrtb","");
        StatService.trackCustomKVEvent(this, "tz.gyl.180.tb.qrtb", prop);
    }
}
}
