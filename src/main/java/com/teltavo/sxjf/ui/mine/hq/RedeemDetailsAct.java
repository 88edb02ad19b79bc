/*
 * Shows one holding passed in by the list screen and lets the user enter a redeem amount and
 * submit it. onCreate reads a DemandEntity from the "redeemdemand" extra and fills the views.
 * Callbacks from the amount field and the agreement checkbox together decide whether the commit
 * button is enabled. tenderCommit sends the request through RedeemEngin, whose reply fills and
 * shows a DemandRedeemDialog; finishing that dialog reaches onFinish, which may set result 1 and
 * closes the screen. initView must have built the dialog before any reply arrives.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.RedeemEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.DemandRedeemDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 赎回详情页面
 */
public class RedeemDetailsAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener,
        AutoClearEditText.onInputClick, BaseDialog.OnFinishedListener {
    // 全部赎回按钮
    @ViewInject(click = "allRedeemClick", id = R.id.tv_all_redeem)
    private TextView allRedeemTv;
    // 协议的checkbox
    @ViewInject(id = R.id.cb_reg_agreement)
    private CheckBox agreementCb;
    // 服务协议按钮
    @ViewInject(click = "serviceAgreement", id = R.id.tv_serviceAgreement)
    private TextView serviceAgreementTv;
    // 应赎本息
    @ViewInject(id = R.id.tv_invest_monthInterest)
    private TextView shouldRedeemMoneyTv;
    // 产品类型和名称
    @ViewInject(id = R.id.tv_projectTimes)
    private TextView mTv_projectTimes;
    // 购买日期
    @ViewInject(id = R.id.tv_projectTime)
    private TextView mTv_projectTime;
    // 按钮提交
    @ViewInject(click = "tenderCommit", id = R.id.tv_tenderCommit)
    private TextView tenderCommitTv;
    // 赎回编辑框
    @ViewInject(id = R.id.ed_redeemMoney)
    private AutoClearEditText redeemMoneyEd;
    // 累计收益
    @ViewInject(id = R.id.view_accruedIncome)
    private StaticDataView accruedIncomeView;
    // 投资金额
    @ViewInject(id = R.id.view_buy_capital)
    private StaticDataView buyCapitalView;
    // 年化收益
    @ViewInject(id = R.id.tv_local_annual)
    private TextView localAnnualTv;
    // 年化加息
    @ViewInject(id = R.id.tv_annual_increase)
    private TextView annualIncreaseTv;
    // 剩余赎回金额
    @ViewInject(id = R.id.tv_redeemsurplusMoney)
    private TextView redeemSurplusMoneyTv;
    /**
     * Mirrors the agreement checkbox after its first change; until then it is true, so an accepted
     * amount alone can enable commit.
     */
    private boolean isArgee = true;// 是否同意赎回协议
    /**
     * Despite its name, true means onShouldInputClick has accepted an amount; onCheckedChanged
     * toggles the commit button only while it is true, and onNotInputClick clears it.
     */
    private boolean isUnclick = false;// 是否已输入赎回金额
    // 传递过来的数据
    private DemandEntity entity;
    /**
     * Built once in initView and reused for every reply; onHandleComplete sets its content before
     * each show.
     */
    private DemandRedeemDialog dialog;
    /**
     * Assigned in initData through initNet; tenderCommit calls it, so it must be set before commit
     * can be pressed.
     */
    private RedeemEngin redeemEngin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.sure_redeem, false, R.string.empty);
        // The extras must carry a DemandEntity under "redeemdemand", as RedeemShouldFragment puts
        // it; initView and every later callback read this entity.
        entity = (DemandEntity) getIntent().getExtras().getSerializable("redeemdemand");
        initView(entity);
    }

    @Override
    protected void initData() {
        initNet();
    }

    private void initNet() {
        redeemEngin = new RedeemEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {
                // Hides the loading that tenderCommit showed, before any outcome is presented.
                hideCustomLoading();
                // A null result from verfyState only shows a toast; the dialog is not shown and
                // the screen stays open.
                NetEntity netEntity = verfyState(data, RedeemDetailsAct.this);
                if (netEntity == null) {
                    showToast(R.string.error_data);
                } else {
                    // Only rcode 0 shows the dialog with empty content, as a success; any other
                    // code shows the server message.
                    if (netEntity.rcode == 0) {
                        dialog.setContent("");
                    } else {
                        dialog.setContent(netEntity.resultMsg);
                    }
                    dialog.show();
                }
            }
        };

    }

    // 充填数据的
    private void initView(DemandEntity entity) {
        // The redeem layout replaces whatever the content container held; the listener wiring
        // below needs its views, so it comes after.
        contentLl.removeAllViews();
        setContentLayout(R.layout.activity_redeem);
        redeemMoneyEd.setInputClick(this);
        agreementCb.setOnCheckedChangeListener(this);
        // Commit starts disabled until an amount is accepted.
        isNoClick();
        dialog = new DemandRedeemDialog(this);
        dialog.setFinishedListener(this);

        // 充填产品信息
        mTv_projectTimes.setText(entity.standardTypeName + " " + entity.scfName);
        mTv_projectTime.setText(entity.buyDate + "购买");
        // 应赎金额
        shouldRedeemMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(entity.nowMoney + ""));
        // ,投资金额
        buyCapitalView.setText(PriceTextFormatter.formatMoneyYuan(entity.bidMoney + ""));// 为bidmoney
        // 累计收益
        accruedIncomeView.setText(MoneyUtil.roundCents(entity.currentIncome) + "元");
        // 年化收益
        localAnnualTv.setText(entity.fultrueRate + "%");
        // Products whose name contains 新手 hide the rate-increase text before setRateHint is
        // applied to it.
        if (entity.scfName.contains("新手")) {
            annualIncreaseTv.setVisibility(View.GONE);
        }
        ViewStateHelper.setRateHint(entity, annualIncreaseTv);
        // 剩余赎回金额
        redeemSurplusMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(entity.nowMoney + ""));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox changes the button only once an amount was accepted: unchecking disables
        // commit, rechecking enables it again.
        isArgee = isChecked;
        if (isUnclick) {
            if (isArgee) {
                isCanClick();
            } else {
                isNoClick();
            }
        }
    }

    // 服务协议按钮的点击事件
    public void serviceAgreement(View view) {
        // Title and page address reach BannerWebViewAct through the shared extras bundle.
        getExtras().putString("titleName", "示例理财服务协议");
        getExtras().putString("htmlData", "https://www.finance-app.example/html5/agrement/agrement2.htm");
        startActivity(BannerWebViewAct.class);
    }

    @Override
    public void onFinish(String message) {
        // Result 1 is set before finish, only after a success, so the list that started this
        // screen with request code 2006 receives it.
        dialog.dismiss();
        // Any message other than "1" still closes the screen but leaves the result unset.
        if ("1".equals(message)) {
            setResult(1);
        }
        finish();
    }

    // 不可点击
    @Override
    public void onNotInputClick() {
        // The field was cleared: commit is disabled, the accepted amount is forgotten and the full
        // nowMoney shows as remaining.
        isNoClick();
        isUnclick = false;
        if (entity != null) {
            // 剩余赎回金额
            redeemSurplusMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(entity.nowMoney + ""));
        }
    }

    // 输入的赎回金额
    @Override
    public void onShouldInputClick(String inputedText) {
        // While the agreement is unchecked, input is ignored and the button keeps its state.
        if (isArgee) {
            double surplusMoney = 0;// 剩余赎回金额
            double inputMoney = Double.parseDouble(inputedText);// 输入赎回金额
            // Amounts above nowMoney are clamped: the field is rewritten to nowMoney and
            // inputMoney takes that value, so the remaining amount becomes 0.
            if (inputMoney > entity.nowMoney) {// 要先判断金额大于还是小于应赎金额
                // 输入金额大于应赎金额
                // 剩余赎回金额恒为0
                // 输入金额恒为应赎金额
                redeemMoneyEd.setText(entity.nowMoney + "");
                inputMoney = entity.nowMoney;
            }
            // Example: nowMoney 500 and input 120 leave 380, which is formatted as yuan.
            surplusMoney = entity.nowMoney - inputMoney;
            redeemSurplusMoneyTv.setText(PriceTextFormatter.formatMoneyYuan((surplusMoney) + ""));
            isCanClick();
            isUnclick = true;
        }
    }

    private void isCanClick() {
        tenderCommitTv.setBackgroundResource(R.drawable.btn_button);
        tenderCommitTv.setEnabled(true);
    }

    private void isNoClick() {
        tenderCommitTv.setBackgroundResource(R.drawable.shape_noclick);
        tenderCommitTv.setEnabled(false);
    }

    // 全部赎回的点击事件
    public void allRedeemClick(View view) {
        // Fills the field with the whole nowMoney and shows zero remaining; this method itself
        // does not change the button state.
        redeemMoneyEd.setText(entity.nowMoney + "");
        redeemSurplusMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(0 + ""));
    }

    // 确认赎回的点击事件
    public void tenderCommit(View view) {
        // The field text must parse as a number here; the amount is sent as its double string, so
        // 120 becomes "120.0".
        double redeemMoney = Double.parseDouble(redeemMoneyEd.getText().toString());
        // This loading is hidden again in onHandleComplete.
        showCustomLoading();
        redeemEngin.requestRedeem(AccountHelper.loadAccount(this), entity, redeemMoney + "");
    }
}
