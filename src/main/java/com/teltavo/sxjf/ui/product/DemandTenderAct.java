/*
 * Lets the user buy into a flexible-redemption product whose id arrives in the intent extras. Each
 * time the screen resumes, the product detail is fetched; the reply rebuilds the page and checks
 * whether the balance covers the minimum purchase. Each amount typed into the input is checked
 * against the balance and the remaining quota, which sets isCanBuy and enables or disables the
 * confirm button. The agreement checkbox only toggles the button while isCanBuy is true. A
 * confirmed purchase sends the entity with its money field set. The returned page opens in a web
 * view, and closing it shows a result dialog that reloads the detail.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.product.DemandBuyEngin;
import com.teltavo.sxjf.net.product.DemandDetailEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.dialog.AuthDialog;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.TenderDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 需求购买界面
 *
 */
public class DemandTenderAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener,
        AutoClearEditText.onInputClick, BaseDialog.OnFinishedListener {

    @ViewInject(id = R.id.tv_demand_annualInterestRate)
    private TextView demandAnnualTv; //年化收益

    @ViewInject(id = R.id.view_activity_reward)
    private StaticDataView activityRewardView; //活动奖励

    @ViewInject(id = R.id.view_suplyMoney)
    private StaticDataView suplyMoneyView; //剩余可购金额

    @ViewInject(id = R.id.view_redeemType)
    private StaticDataView redeemTypeView; //赎回方式

    @ViewInject(id = R.id.view_RepaymentWay)
    private StaticDataView repaymentWayView; //还款方式

    @ViewInject(id = R.id.view_safeguard)
    private StaticDataView safeGuardView; //保障方式

    @ViewInject(id = R.id.tv_projectTime)
    private TextView projectTimesTv; //产品名称

    @ViewInject(id = R.id.ed_tenderMoney)
    private AutoClearEditText tenderMoneyEd;//购买金额

    @ViewInject(id = R.id.tv_antipateTodayMoney)
    private TextView antipateTodayMoneyTv; //预计收益

    @ViewInject(id = R.id.tv_shouldePayMoney)
    private TextView shouldePayMoneyTv; //待支付金额

    @ViewInject(click = "checkAgreement", id = R.id.tv_serviceAgreement)
    private TextView serviceAgreementTv; //服务协议

    @ViewInject(id = R.id.tv_refundMoneyContent)
    private TextView refundMoneyTv; //可用余额

    @ViewInject(click = "creditorCompriseClick", id = R.id.liner_creditor)
    private LinearLayout creditorLl; //债权信息

    @ViewInject(click = "tenderCommit", id = R.id.tv_tenderCommit)
    private TextView tenderCommitTv; //确认购买

    @ViewInject(id = R.id.cb_reg_agreement)
    private CheckBox regAgreementCb; //是否同意协议

    @ViewInject(click = "rechargeClick", id = R.id.tv_refund)
    private TextView refundTv; //充值

    @ViewInject(click = "totalBuyOutClick", id = R.id.tv_total_buyout)
    private TextView totalBuyOutTv; //全投

    /**
     * Detail returned by the last successful detail request; null until then. The buy request
     * sends it after its money field is set.
     */
    private DemandEntity entity;
    private DemandBuyEngin demandBuyEngin;
    private DemandDetailEngin detailEngin; //需求详情请求

    /**
     * Created anew in setDemandBuy, so it exists only once a detail reply has been shown; used for
     * buy failures.
     */
    private AuthDialog dialog; // 购买失败提示对话框
    private boolean isArgee; //是否同意协议
    /**
     * Set only by input validation: true when the amount is a whole number within both the balance
     * and the remaining quota. onCheckedChanged reads it.
     */
    private boolean isCanBuy; //当前能否购买
    private int standardId; // 需求标的ID
    /**
     * Purchase cap applied only when the product name contains "新手"; comes from the "MONEY" extra.
     */
    private int newLimitMoeny; //新手标投资上限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.sure_buy, false, R.string.empty);
        // The "ProductEntity" extra carries the integer product id, not an entity object.
        standardId = getIntent().getExtras().getInt("ProductEntity");
        newLimitMoeny = getIntent().getExtras().getInt("MONEY");
        // Only the request callbacks are built here; the first load happens in onResume.
        initNet();

    }

    @Override
    protected void initData() {
        // Nothing to do
    }

    private void getData() {
        showCustomLoading();
        Account account = AccountHelper.loadAccount(this);
        detailEngin.requestDemandDetail(account, standardId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the recharge screen re-fetches the available
        // balance.
        getData();
    }

    private void initNet() {
        //需求详情请求
        detailEngin = new DemandDetailEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                setContentLayout(R.layout.include_nonet);
            }

            @Override
            protected void onHandleComplete(String content) {
                hideCustomLoading();
                NetEntity entity = verfyState(content, DemandTenderAct.this);
                if (entity == null) {
                    setContentLayout(R.layout.include_nulldata);
                } else {
                    // Any rcode other than 1 is handled as success and parsed into the detail;
                    // rcode 1 shows the empty-data layout.
                    if (entity.rcode != 1) {
                        DemandTenderAct.this.entity = JSON.parseObject(entity.data, DemandEntity.class);
                        setDemandBuy(DemandTenderAct.this.entity);

                    } else {
                        setContentLayout(R.layout.include_nulldata);
                    }
                }
            }
        };

        //需求购买请求
        demandBuyEngin = new DemandBuyEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String content) {
                hideCustomLoading();
                NetEntity entity = verfyState(content, DemandTenderAct.this);
                if (entity != null) {
                    if (entity.rcode != 1) {
                        // The buy reply nests a second NetEntity in its data field, and that inner
                        // result_data is forwarded to the web view.
                        NetEntity entity1 = JSON.parseObject(entity.data, NetEntity.class);
                        if (entity1 != null && entity1.result_data != null) {
                            getExtras().putBoolean("isHtml", false);
                            getExtras().putString("titleName", "购买");
                            getExtras().putString("htmlData", entity1.result_data);
                            // Request code 20002 is matched in onActivityResult to show the result
                            // dialog and reload.
                            startActivityForResult(WebViewActivity.class, 20002);

                        } else {
                            showToast(R.string.error_data_not_exists);
                        }

                    } else {
                        // On rcode 1 the server's resultMsg is shown in the failure dialog. Its
                        // finish callback, onFinish, only dismisses it.
                        dialog.setIcon(R.mipmap.error);
                        dialog.setTitle(R.string.TENDERED_FAILURE);
                        dialog.setCoutent(entity.resultMsg);
                        dialog.show();
                    }
                }
            }
        };

    }

    //初始化控件
    private void setDemandBuy(DemandEntity entity) {
        // Clears whatever was shown before, such as the no-network or empty layout, before
        // inflating the purchase layout.
        contentLl.removeAllViews();
        setContentLayout(R.layout.activity_buydemand);
        dialog = new AuthDialog(this);
        dialog.setFinishedListener(this);
        regAgreementCb.setOnCheckedChangeListener(this);
        tenderMoneyEd.setInputClick(this);
        // The minimum is truncated to int for the hint, e.g. 100.0 becomes "最低购买100元".
        tenderMoneyEd.setHint("最低购买" + ((int) entity.startInvestmentMonry) + "元");
        projectTimesTv.setText(entity.scfName);
        // Shows a rate range, e.g. 6.0 and 8.0 produce "6.0%~8.0%".
        demandAnnualTv.setText(entity.annualInterestRate + "%");
        demandAnnualTv.append("~");
        demandAnnualTv.append(entity.endRate + "%");
        if (entity.rewardInterestRate == 0) {
            activityRewardView.setVisibility(View.GONE);
        } else {
            activityRewardView.setText(String.format(getResources().getString(R.string.ratio), entity.rewardInterestRate + ""));
        }

        suplyMoneyView.setText(PriceTextFormatter.formatMoneyYuan(entity.projectRemain + ""));
        repaymentWayView.setText("复利模式");
        redeemTypeView.setText("随时赎回");
        if (TextUtils.isEmpty(entity.smName)) {
            safeGuardView.setVisibility(View.GONE);
        } else {
            safeGuardView.setText(entity.smName);
        }
        refundMoneyTv.setText(entity.availableMoney + "元");
        // Initial balance check uses the product minimum, e.g. balance 50 with minimum 100 shows
        // the recharge link and red warning.
        if (entity.availableMoney < entity.startInvestmentMonry) {
            balanceNotEnough();
        } else {
            balanceEnough();
        }

    }

    //需求购买部分
    public void tenderCommit(View v) {
        String money = tenderMoneyEd.getText().toString();
        // Only whole-yuan amounts are bought. The amount is stored on the entity because the
        // whole entity is sent as the buy request.
        double amount = Double.parseDouble(money);
        entity.money = (int) amount;

        // Non-whole amounts send nothing, although the truncated value was already stored, e.g.
        // 100.5 leaves money at 100 with no request.
        if (amount % 1 == 0) {
            if (entity.scfName.contains("新手")) {
                // Newcomer products are capped, e.g. limit 10000 and input 20000 only shows the
                // toast.
                if (entity.money <= newLimitMoeny) {
                    showCustomLoading();
                    demandBuyEngin.requestDemandBuy(AccountHelper.loadAccount(this), entity);
                } else {
                    showToast("投资金额不能超过" + newLimitMoeny + "元");
                }
            } else {
                showCustomLoading();
                demandBuyEngin.requestDemandBuy(AccountHelper.loadAccount(this), entity);
            }
        }

    }

    @Override
    public void onFinish(String msg) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the dialog appears however the web view closed. Its finish
        // reloads the detail so balance and remaining amount reflect the purchase.
        if (requestCode == 20002) {

            new TenderDialog(DemandTenderAct.this, 2, new BaseDialog.OnFinishedListener() {

                @Override
                public void onFinish(String msg) {
                    showCustomLoading();
                    Account account = AccountHelper.loadAccount(DemandTenderAct.this);
                    detailEngin.requestDemandDetail(account, standardId);

                }
            }).show();

        }

    }

    //充值
    public void rechargeClick(View v) {

        // When YTZApplication.logEnabled is false, NameAuthDialog is shown instead of opening
        // RechargeActivity.
        if (!YTZApplication.logEnabled) {
            new NameAuthDialog(this).show();

        } else {
            startActivity(RechargeActivity.class);
        }
    }

    //服务协议
    public void checkAgreement(View v) {
        getExtras().putString("titleName", "示例平台服务协议");
        getExtras().putString("htmlData", "https://www.lender.example/html5/agrement/agrement2.htm");
        startActivity(BannerWebViewAct.class);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean checked) {
        isArgee = checked;

        // The checkbox can only enable the button after input validation set isCanBuy. Unchecking
        // then disables it.
        if (isCanBuy) {
            if (isArgee)
                isClick();
            else
                isNotClick();
        }
    }

    @Override
    public void onNotInputClick() {
        // Called when the input is cleared: resets both totals to zero and blocks buying.
        isNotClick();
        antipateTodayMoneyTv.setText("0.00元");
        shouldePayMoneyTv.setText("0.00元");
        isCanBuy = false;
    }

    @Override
    public void onShouldInputClick(String text) {
        double input = Double.parseDouble(text);
        // Fractional input is ignored entirely, leaving the button and totals as they were.
        if (input % 1 == 0) {
            int money = (int) input;
            if (entity == null) {
                isNotClick();
                isCanBuy = false;

            } else {
                float annualInterestRate = entity.annualInterestRate;
                antipateTodayMoneyTv.setText(InterestCalculator.formatInterest(annualInterestRate, money));
                shouldePayMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(money + ""));
                // Balance is checked before quota, e.g. balance 500, remaining 10000, input 800
                // shows the balance warning. Balance 1000, remaining 500, input 600 disables
                // buying while showing the balance as sufficient.
                if (entity.availableMoney < money) {
                    balanceNotEnough();
                    isNotClick();
                    isCanBuy = false;
                } else if (money > entity.projectRemain) {
                    isNotClick();
                    isCanBuy = false;
                    balanceEnough();
                } else {
                    // Enables the button without checking isArgee; the checkbox listener only
                    // re-evaluates on its next change.
                    isCanBuy = true;
                    isClick();
                    balanceEnough();
                }
            }
        }

    }

    //可点击状态
    private void isClick() {
        tenderCommitTv.setBackgroundResource(R.drawable.btn_button);
        tenderCommitTv.setEnabled(true);
    }

    //不可点击状态
    private void isNotClick() {
        tenderCommitTv.setBackgroundResource(R.drawable.shape_noclick);
        tenderCommitTv.setEnabled(false);

    }

    //余额不足
    private void balanceNotEnough() {
        refundTv.setVisibility(View.VISIBLE);
        // Reads entity.availableMoney, so it is called only after a detail has loaded.
        refundMoneyTv.setText(entity.availableMoney + "元(账户余额不足)");
        refundMoneyTv.setTextColor(Color.parseColor("#F04E4C"));
    }

    //余额足
    private void balanceEnough() {
        refundTv.setVisibility(View.GONE);
        refundMoneyTv.setText(entity.availableMoney + "元");
        refundMoneyTv.setTextColor(Color.parseColor("#545454"));
    }

    //全投
    public void totalBuyOutClick(View view) {
        if (entity != null) {
            // A result of 0 leaves the input unchanged.
            int moeny = MoneyUtil.maxPurchaseAmount(entity);
            if (moeny != 0) {
                tenderMoneyEd.setText(moeny + "");
            }
        }

    }

    /**
     * Public click handler with a View parameter that repeats the resume-time detail request.
     */
    public void refreshData(View v) {
        getData();
    }


}
