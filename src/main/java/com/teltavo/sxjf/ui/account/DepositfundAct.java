/*
 * Withdrawal screen that loads the bound bank card and balance, the withdrawable quota, the
 * withdrawal-coupon count and the coupon list, then submits a withdrawal request. Four engine
 * subclasses created in initNet each handle one response and store results in fields such as
 * bankEntity, xiane, TixianDate and list, which the click handlers later read. Typing an amount
 * goes through onShouldInputClick, which computes the credited amount (input minus a flat 2,
 * unless a coupon with a rewardId is held) and enables submit only within the balance and the
 * 50000 cap. A successful submit opens the returned page in WebViewActivity, and its return shows
 * a RechargeDialog, resets the form and reloads everything.
 */
package com.teltavo.sxjf.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BankEntity;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.net.account.CountRequestDetailsEngin;
import com.teltavo.sxjf.net.account.CouponJisuanXianEngin;
import com.teltavo.sxjf.net.account.DepositDetailsEngin;
import com.teltavo.sxjf.net.account.DepositfundEngin;
import com.teltavo.sxjf.net.mine.CouponEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.acc.AddBankCardAct;
import com.teltavo.sxjf.ui.mine.acc.ManagerBankCardAct;
import com.teltavo.sxjf.ui.mine.acc.TradingRecordActivity;
import com.teltavo.sxjf.ui.product.RegulaerTenderAct;
import com.teltavo.sxjf.ui.product.TenderCouponAct;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.RechargeDialog;
import com.teltavo.sxjf.widget.dialog.SinNaDialg;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 提现
 */
public class DepositfundAct extends YTZBaseActivity implements AutoClearEditText.onInputClick,
        BaseDialog.OnFinishedListener, SinNaDialg.OnClickLitener {
    /**
     * Shown only when the loaded BankEntity has no bankCard; its click opens AddBankCardAct with
     * request code 50002, whose return reloads the page data.
     */
    @ViewInject(click = "addBankClick", id = R.id.rl_addcard)
    private RelativeLayout addCardRl;
    @ViewInject(click = "managerBankClick", id = R.id.rela_bank_msg)
    private RelativeLayout bankMsgRl;
    @ViewInject(id = R.id.ed_deposit_money)
    private AutoClearEditText depositMoneyEd;
    /**
     * Coupon count string from the reward-count response; "0" means no coupons, and it stays null
     * until that request succeeds, which keeps the coupon row inert.
     */
    private String TixianDate;
    @ViewInject(click = "totalBuyOutClick", id = R.id.tv_total_buyout)
    private TextView totalBuyOutTv;
    @ViewInject(click = "depositCommit", id = R.id.tv_depositCommit)
    private TextView depositCommitTv;
    @ViewInject(id = R.id.tv_erro_toast)
    private TextView erroToastTv;
    @ViewInject(click = "tixianClick", id = R.id.rela_regulaer_redbag)
    private RelativeLayout rela_regulaer_redbag;
    @ViewInject(id = R.id.tv_deposit_time)
    private TextView depositTimeTv;
    @ViewInject(id = R.id.card1)
    private CardView card1;
    @ViewInject(id = R.id.im_addbank)
    private ImageView im_addbank;
    @ViewInject(id = R.id.tv_value)
    private TextView tv_value;
    @ViewInject(id = R.id.tv_value1)
    private TextView tv_value1;
    @ViewInject(id = R.id.tv_value2)
    private TextView tv_value2;
    @ViewInject(id = R.id.tv_value3)
    private TextView tv_value3;
    @ViewInject(id = R.id.tv_jieshi)
    private TextView tv_jieshi;
    @ViewInject(id = R.id.tv_menu_tixian)
    private TextView tv_menu_tixian;
    /**
     * 银行Logo
     */
    @ViewInject(id = R.id.im_card_icon)
    private ImageView bankIconIm;
    /**
     * 银行卡号
     */
    @ViewInject(id = R.id.tv_cardNumber)
    private TextView cardNumberTv;
    /**
     * Details engine whose response supplies bankEntity (card, logo URL and balance).
     */
    private DepositDetailsEngin depositDetailsEngin;
    private BankEntity bankEntity;
    private RechargeDialog rechargeDialog;
    private DepositfundEngin depositfundEngin;
    /**
     * Amount captured at submit time so the over-quota confirmation dialog later submits the same
     * value.
     */
    private String depositMoney;
    @ViewInject(id = R.id.tv_shoulde_deposit)
    private TextView shouldeDepositTv;
    @ViewInject(id = R.id.tv_shouxumony)
    private TextView tv_shouxumony;
    /**
     * 实际到账
     */
    @ViewInject(id = R.id.tv_real_money)
    private TextView realMoneyTv;
    /**
     * Coupons offered in the selector; an empty list makes a coupon-row tap reload it instead of
     * opening the selector.
     */
    private List<CouponEntity> list = new ArrayList<>();
    /**
     * Selected coupon; when non-null with a rewardId the 2 fee is not deducted and that id is sent
     * with the withdrawal.
     */
    private CouponEntity rewardEntity;
    private CouponEngin couponEngin;
    /**
     * Set when the coupon-count request fails so the next coupon-row tap retries it.
     */
    private boolean isRedBagFail;
    private CountRequestDetailsEngin countRequestDetailsEngin;
    private CouponJisuanXianEngin couponJisuan;
    /**
     * Withdrawable quota string (available_balance); while empty, submit re-queries it instead of
     * submitting.
     */
    private String xiane;
    /**
     * realMoney is the amount shown as credited; shuruMony is the raw typed amount; both stay null
     * until an amount is entered.
     */
    Double realMoney;
    Double shuruMony;
    Boolean Huicard = false;
    int Huicard1 = 0;
    /**
     * True after the user picks the "no coupon" option in the selector.
     */
    Boolean NoTixian = false;
    /**
     * Index of the chosen coupon in list, with 99 meaning none; it is passed back to the selector
     * so the current choice can be marked.
     */
    private int Positinon = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set before initView because initView scales views that must already be bound.
        super.onCreate(savedInstanceState);
        setTitleView(R.string.deposit, false, R.string.empty);
        setContentLayout(R.layout.activity_depositfund);
        initView();
    }

    @Override
    protected void initData() {
        // Engines must exist before refershData issues requests through them.
        initNet();
        isNoClick();
        depositMoneyEd.setInputClick(this);
        refershData();
    }

    /**
     * Fires the four requests together under one loading indicator; each handler hides it, so it
     * disappears when the first response arrives.
     */
    private void refershData() {
        depositDetailsEngin.requestWithdrawalPage(AccountHelper.loadAccount(this));
        couponJisuan.queryQuota(AccountHelper.loadAccount(this));
        countRequestDetailsEngin.requestRewardCount(AccountHelper.loadAccount(this));
        couponEngin.loadCouponsByType(AccountHelper.loadAccount(this), 0, 1, 9);
        showCustomLoading();
    }

    /**
     * Checks run in order: card bound, amount non-empty, quota loaded, then quota comparison.
     * Example: quota "1000" and input "1500" gives compareTo 1, so the confirmation dialog opens;
     * input "1000" submits directly.
     */
    public void depositCommit(View view) {
        depositMoney = depositMoneyEd.getText().toString();
        if (bankEntity == null || TextUtils.isEmpty(bankEntity.bankCard)) {
            showToast("您还未添加银行卡");
        } else if (TextUtils.isEmpty(depositMoney)) {
            showToast("提现金额不能为空");
        } else if (TextUtils.isEmpty(xiane)) {
            showCustomLoading();
            couponJisuan.queryQuota(AccountHelper.loadAccount(this));
        } else {
            Properties properties = new Properties();
            properties.setProperty("yhzx.tx.ljtx", "");
            StatService.trackCustomKVEvent(this, "yhzx.tx.ljtx", properties);
            // BigDecimal keeps the comparison exact; a non-numeric string makes the constructor
            // throw NumberFormatException.
            BigDecimal depo = new BigDecimal(depositMoney);
            BigDecimal xi = new BigDecimal(xiane);
            if (depo.compareTo(xi) == 1) {
                SinNaDialg dialg = new SinNaDialg(this, this);
                dialg.show();
            } else {
                showCustomLoading();
                // The coupon id is sent only for a real selected coupon; otherwise an empty id is
                // sent.
                if (rewardEntity != null && rewardEntity.rewardId != null) {
                    depositfundEngin.submitWithdrawal(AccountHelper.loadAccount(this),
                            depositMoney, rewardEntity.rewardId);
                } else {
                    depositfundEngin.submitWithdrawal(AccountHelper.loadAccount(this),
                            depositMoney, "");
                }
            }
        }
    }

    private void initNet() {
        depositDetailsEngin = new DepositDetailsEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositfundAct.this);
                if (entity == null) {
                    showToast(R.string.error_data);
                } else {
                    // The generic result handler runs before parsing, so its side effects happen
                    // even when the data is unusable.
                    NetResultHandler.handleNetResult(entity);
                    bankEntity = JSON.parseObject(entity.data, BankEntity.class);
                    if (bankEntity == null) {
                        showToast(R.string.error_data);
                    } else {
                        // Switches between the add-card panel and the card-details panel depending
                        // on whether a card is bound.
                        if (TextUtils.isEmpty(bankEntity.bankCard)) {
                            addCardRl.setVisibility(View.VISIBLE);
                            bankMsgRl.setVisibility(View.GONE);
                        } else {
                            addCardRl.setVisibility(View.GONE);
                            bankMsgRl.setVisibility(View.VISIBLE);
                        }
                        setData(bankEntity);
                    }
                }

            }
        };
        depositfundEngin = new DepositfundEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositfundAct.this);
                if (entity == null) {
                    showToast(R.string.error_data);
                } else {
                    // The data field holds a nested NetEntity; rcode 1 or an empty result means
                    // failure and the outer message is shown.
                    NetEntity resultEntity = JSON.parseObject(entity.data, NetEntity.class);
                    if (resultEntity.rcode == 1 || TextUtils.isEmpty(resultEntity.result)) {
                        showToast(entity.resultMsg);
                    } else {
                        getExtras().putBoolean("isHtml", false);
                        getExtras().putString("titleName",
                                getResources().getString(R.string.deposit));
                        // The returned result string is passed as htmlData to the web page.
                        getExtras().putString("htmlData", resultEntity.result);
                        // Request code 20001 routes the return to onActivityResult, which shows
                        // the recharge dialog and resets the form.
                        startActivityForResult(WebViewActivity.class, 20001);
                    }
                }
            }
        };
        countRequestDetailsEngin = new CountRequestDetailsEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
                // Marks the count as failed so tixianClick retries the request.
                isRedBagFail = true;
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositfundAct.this);
                if (entity == null) {
                    isRedBagFail = true;
                    showToast("获取提现券，点击重试");
                } else {
                    if (entity.rcode != 0) {
                        isRedBagFail = true;
                        showToast(entity.resultMsg);
                    } else {
                        isRedBagFail = false;
                        TixianDate = entity.data;
                        setRedbagText(TixianDate);
                    }
                    // Any parsed response resets the coupon choice, the position and the fee
                    // label, then recomputes the credited amount if an amount is already typed.
                    rewardEntity = new CouponEntity();
                    Positinon = 99;
                    tv_shouxumony.setText("2元");
                    if (!TextUtils.isEmpty(depositMoneyEd.getText())) {
                        onShouldInputClick(depositMoneyEd.getText().toString());
                    }
                }
            }
        };
        couponEngin = new CouponEngin() {
            @Override
            protected void onNetError() {
                hideCustomLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositfundAct.this);
                // A null entity or rcode 1 leaves the previous list untouched.
                if (entity == null || entity.rcode == 1) {

                } else {
                    list = JSON.parseArray(entity.dataList, CouponEntity.class);
                }
            }

        };
        couponJisuan = new CouponJisuanXianEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, DepositfundAct.this);
                if (entity == null) {

                } else {
                    if (entity.rcode != 0) {
                        showToast(entity.resultMsg);
                    } else {
                        // The quota is kept as a string so depositCommit can build a BigDecimal
                        // from it.
                        JSONObject queryData = JSON.parseObject(entity.data);
                        xiane = queryData.getString("available_balance");
                    }
                }
            }
        };
    }

    /**
     * Fills the card panel: logo, last four digits of the card (a card ending in 1234 shows
     * "1234") and the formatted balance.
     */
    private void setData(BankEntity bankEntity) {
        onshowimage(bankEntity.bankUrl);
        tv_value3.setText(TextUtils.isEmpty(bankEntity.bankCard) ? "" :
                bankEntity.bankCard.substring(bankEntity.bankCard.length() - 4));
        shouldeDepositTv.setText(PriceTextFormatter.formatMoneyYuan(bankEntity.balance));
    }

    public void addBankClick(View view) {

        startActivityForResult(AddBankCardAct.class, 50002);

    }

    public void managerBankClick(View view) {
        startActivityForResult(ManagerBankCardAct.class, 50002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the web flow returns, whatever its result code, the recharge dialog opens, input
        // and coupon state are cleared and all data is reloaded.
        if (requestCode == 20001) {
            rechargeDialog = new RechargeDialog(this);
            rechargeDialog.setFinishedListener(this);
            rechargeDialog.show();

            tv_shouxumony.setText("2元");

            depositMoneyEd.setText("");
            Positinon = 99;
            realMoney = null;
            shuruMony = null;
            rewardEntity = null;
            refershData();

        } else if (requestCode == 50002) {
            refershData();
        } else if (requestCode == RegulaerTenderAct.SELECTREWARD) {
            // 未返回选择结果
            if (data == null) {
                // The selector returned nothing: a kept coupon (position not 99) leaves the full
                // amount, otherwise the fee applies. Example: input 100 with no coupon gives 98.
                Double actualMoney;
                if (Positinon != 99) {
                    actualMoney = shuruMony;
                    tv_menu_tixian.setText("-￥2");
                    tv_menu_tixian.setTextColor(Color.parseColor("#f14d4d"));
                    tv_shouxumony.setText("0元");
                } else {
                    Positinon = 99;
                    actualMoney = shuruMony - 2;
                    rewardEntity = null;
                    tv_menu_tixian.setTextColor(Color.parseColor("#969999"));
                    tv_menu_tixian.setText(TixianDate + "张可用");
                    tv_shouxumony.setText("2元");
                }
                // A negative amount is displayed as 0, and submit is disabled when the amount is
                // zero or less.
                realMoneyTv.setText((actualMoney < 0 ? 0 :
                        PriceTextFormatter.formatMoney(actualMoney + "")) + "元");
                if (actualMoney <= 0) {
                    isNoClick();
                }
            } else {
                // 用户选择"无提现券"
                if (data.hasExtra("NOTI")) {
                    // "No coupon" chosen: the selection is cleared and the fee label returns to 2.
                    NoTixian = true;
                    Positinon = 99;
                    rewardEntity = null;
                    tv_menu_tixian.setTextColor(Color.parseColor("#969999"));
                    tv_menu_tixian.setText(TixianDate + "张可用");
                    tv_shouxumony.setText("2元");
                } else {
                    // 用户选择"使用提现券"
                    NoTixian = false;
                    // Coupon chosen: its entity and list position come from the returned extras,
                    // and the fee label shows 0.
                    rewardEntity = (CouponEntity) data.getSerializableExtra("isSelect");
                    Positinon = data.getIntExtra("position", 99);
                    tv_menu_tixian.setText("-￥2");
                    tv_menu_tixian.setTextColor(Color.parseColor("#f14d4d"));
                    tv_shouxumony.setText("0元");
                }
                Huicard = true;
                Huicard1++;
                // realMoney is null until an amount has been entered, so only the labels change in
                // that case.
                if (realMoney != null) {
                    // 选择"无提现券"
                    if (NoTixian) {
                        // Fee applies: input 10 gives 8 credited.
                        Double actualMoney = shuruMony - 2;
                        realMoneyTv.setText((actualMoney < 0 ? 0 : PriceTextFormatter
                                .formatMoney(actualMoney + "")) + "元");
                        if (actualMoney <= 0) {
                            isNoClick();
                        }
                    } else
                    // 选择"使用提现券"
                    {
                        if (shuruMony != realMoney) {
                            // With a coupon the full typed amount is credited.
                            realMoney = shuruMony;
                        }
                        realMoneyTv.setText((realMoney < 0 ? 0 :
                                PriceTextFormatter.formatMoney(realMoney + "")) + "元");
                        // A missing entity or an empty balance counts as 0.
                        double balance = (bankEntity == null ? 0.00 : Double.parseDouble(TextUtils.isEmpty(bankEntity.balance) ? "0" : bankEntity.balance));
                        // Re-enables submit only for a positive amount within the balance and the
                        // 50000 single-withdrawal cap.
                        if (realMoney > 0 && shuruMony <= balance && shuruMony <= 50000) {
                            isClick();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinish(String result) {
        // When the recharge dialog finishes, trading records open with code 50002, so coming back
        // reloads the page.
        rechargeDialog.dismiss();
        startActivityForResult(TradingRecordActivity.class, 50002);
    }

    /**
     * 不可点击
     */
    private void isNoClick() {
        // Besides disabling submit it hides the time hint and zeroes the credited label, so
        // callers that want a real value must set it afterwards.
        depositCommitTv.setBackgroundResource(R.drawable.shape_noclick);
        depositCommitTv.setEnabled(false);
        depositTimeTv.setVisibility(View.GONE);
        realMoneyTv.setText("0.0元");
    }

    /**
     * 可点击
     */
    private void isClick() {
        depositTimeTv.setVisibility(View.VISIBLE);
        depositCommitTv.setBackgroundResource(R.drawable.btn_button);
        depositCommitTv.setEnabled(true);
    }

    @Override
    public void onNotInputClick() {
        // Disables submit and hides any error message.
        isNoClick();
        erroToastTv.setVisibility(View.GONE);
    }

    @Override
    public void onShouldInputClick(String inputMount) {
        // Double.parseDouble throws on non-numeric text, so the edit text must pass a number.
        Double inputDouble = Double.parseDouble(inputMount);
        shuruMony = inputDouble;
        // 1、数字格式话，方便判断2、给实际到账赋值默认值
        if (rewardEntity != null && rewardEntity.rewardId != null) {
            realMoney = inputDouble;
        } else {
            realMoney = inputDouble - 2;
        }

        // The balance check runs before the cap check, so an amount over both shows the balance
        // message. Example: balance 80 and input 100 show the balance error; balance 100000 and
        // input 60000 show the 5W error.
        if (bankEntity == null) {
            isNoClick();
        } else if (Double.parseDouble(TextUtils.isEmpty(bankEntity.balance) ?
                "0" : bankEntity.balance) < inputDouble) {
            // 判断提现金额是否超过用户帐户总余额
            erroToastTv.setVisibility(View.VISIBLE);
            erroToastTv.setText("当前可提现金额为"
                    + (PriceTextFormatter.formatMoneyYuan(bankEntity.balance)));
            isNoClick();
        } else if (inputDouble > 50000) {
            // 单笔提现限额
            isNoClick();
            erroToastTv.setVisibility(View.VISIBLE);
            erroToastTv.setText("单笔提现额度不得超过5W");
        } else {
            // 提现金额正常，可点击
            if (realMoney <= 0) {
                isNoClick();
            } else {
                isClick();
                erroToastTv.setVisibility(View.GONE);
            }
            realMoneyTv.setText((realMoney < 0 ? 0 :
                    PriceTextFormatter.formatMoney(realMoney + "")) + "元");
        }

    }

    private void initView() {
        // Sizes and margins are given as fractions to ScreenAdapter2 so the card panels scale with
        // the screen.
        ScreenAdapter2 screen = new ScreenAdapter2(this);
        screen.setLayoutSize(addCardRl, 1F, 0.379F);
        screen.setScaledMargins(addCardRl, 0.11F, 0.05F, 0.11F, 0.07F);
        screen.setScaledMargins(im_addbank, 0, 0.109F, 0, 0.039F);
        screen.setLayoutSize(bankMsgRl, 1F, 0.481F);
        screen.setScaledPadding(bankMsgRl, 0, 0f, 0f, 0f);
        screen.setScaledMargins(card1, 0.109F, 0.038F, 0.109F, 0.055F);
        screen.setScaledPadding(card1, 0, 0f, 0f, 0f);
        screen.setScaledMargins(tv_jieshi, 0.121F, 0.016F, 0f, 0f);
        screen.setScaledTextSize(tv_jieshi, 11);
        tv_jieshi.setText("单笔限额5万，单日限额50万");

        screen.setScaledMargins(tv_value, 0.129F, 0.052F, 0f, 0f);
        screen.setScaledTextSize(tv_value, 14);
        // The first three card-number groups stay masked; setData fills the fourth with the real
        // last digits.
        tv_value.setText("****");

        screen.setScaledMargins(tv_value1, 0.041F, 0F, 0f, 0f);
        screen.setScaledTextSize(tv_value1, 14);
        tv_value1.setText("****");

        screen.setScaledMargins(tv_value2, 0.041F, 0F, 0f, 0f);
        screen.setScaledTextSize(tv_value2, 14);
        tv_value2.setText("****");

        screen.setScaledMargins(tv_value3, 0.041F, 0F, 0f, 0f);
        screen.setScaledTextSize(tv_value3, 14);

        screen.setLayoutSize(bankIconIm, 0.355F, 0.055F);
        screen.setScaledMargins(bankIconIm, 0.092F, 0.060F, 0f, 0f);
        screen.setScaledPadding(bankIconIm, 0, 0f, 0f, 0f);

    }

    /**
     * Picks a logo from the bank code taken between the last "/" and the last "." of the URL, e.g.
     * ".../XYZ.png" gives "XYZ"; unmatched codes leave the background unchanged. It reads the
     * bankEntity field, so it runs after that field is set.
     */
    public void onshowimage(String url) {
        if(!TextUtils.isEmpty(bankEntity.bankCard)){
            // 取图片文件名（不含扩展名）作为银行代码
            String bankCode;
            bankCode=url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("."));
            Log.i("yinhang",bankCode );
            switch (bankCode) {
                case "ABC": {
                    bankIconIm.setBackgroundResource(R.mipmap.imabc);
                    break;
                }
                case "CCB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imccb);
                    break;
                }
                case "ICBC": {
                    bankIconIm.setBackgroundResource(R.mipmap.imicbc);
                    break;
                }
                case "BOC": {
                    bankIconIm.setBackgroundResource(R.mipmap.imboc);
                    break;
                }
                case "CEB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imceb);
                    break;
                }

                case "CIB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imcib);
                    break;
                }
                case "CITIC": {
                    bankIconIm.setBackgroundResource(R.mipmap.imcitic);
                    break;
                }
                case "CMB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imcmb);
                    break;
                }
                case "CMBC": {
                    bankIconIm.setBackgroundResource(R.mipmap.imcmbc);
                    break;
                }
                case "COMM": {
                    bankIconIm.setBackgroundResource(R.mipmap.imcomm);
                    break;
                }
                case "GDB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imgdb);
                    break;
                }
                case "HXB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imhxb);
                    break;
                }
                case "SPDB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imspdb);
                    break;
                }
                case "SZPAB": {
                    bankIconIm.setBackgroundResource(R.mipmap.imszpab);
                    break;
                }
                case "BOS": {
                    bankIconIm.setBackgroundResource(R.mipmap.imbos);
                    break;
                }
                case "PSBC": {
                    bankIconIm.setBackgroundResource(R.mipmap.impsbc);
                    break;
                }
            }
        }


    }

    /**
     * 提现券点击事件
     */
    public void tixianClick(View view) {
        // The click does nothing until a coupon count has loaded or its request has failed.
        if (isRedBagFail || !TextUtils.isEmpty(TixianDate)) {
            // A failed count is re-requested and the label is cleared until the new response
            // arrives.
            if (isRedBagFail) {
                // 调用"获取提现券总数"接口
                tv_menu_tixian.setText("");
                countRequestDetailsEngin.requestRewardCount(AccountHelper.loadAccount(this));
                showCustomLoading();
            } else if (TixianDate.equals("0")) {
                tv_menu_tixian.setText("暂无提现券");
            } else if (list.size() == 0) {
                // 调用"提现券查看"接口
                showToast("获取提现券详情失败，点击重试");
                couponEngin.loadCouponsByType(AccountHelper.loadAccount(this), 0, 1, 9);
                showCustomLoading();
            } else {
                // The selector opens only when a non-zero amount is typed and the credited amount
                // is within the balance; otherwise the tap does nothing.
                double balance = (bankEntity == null ? 0.00 : Double.parseDouble(TextUtils.isEmpty(bankEntity.balance) ? "0" : bankEntity.balance));
                if (realMoney == null || balance < realMoney || TextUtils.isEmpty(depositMoneyEd.getText()) || depositMoneyEd.getText().toString().equals("0")) {

                } else {
                    // Passes the coupon list, the withdrawal flag and the current selection index
                    // to the coupon selector.
                    getExtras().putSerializable("isSelect", (Serializable) list);
                    getExtras().putBoolean("isTixian", true);
                    getExtras().putInt("Positinon", Positinon);
                    startActivityForResult(TenderCouponAct.class, RegulaerTenderAct.SELECTREWARD);
                }
            }
        }
    }

    /**
     * 设置提现券数量文本 tv_menu_tixian
     *
     * @param tixiancount 可用提现券数量
     */
    private void setRedbagText(String tixiancount) {
        // The count label is grey; "0" gives the no-coupons text, otherwise e.g. "3" gives "3张可用".
        tv_menu_tixian.setTextColor(Color.parseColor("#969999"));
        if (tixiancount.equals("0")) {
            tv_menu_tixian.setText("暂无提现券");
        } else {
            tv_menu_tixian.setText(tixiancount + "张可用");
        }
    }

    /**
     * Fills the input with the whole balance and sets the credited label to that balance before
     * any fee is applied.
     */
    public void totalBuyOutClick(View view) {
        if (bankEntity != null) {
            realMoneyTv.setText(PriceTextFormatter.formatMoneyYuan(bankEntity.balance));
            depositMoneyEd.setText(bankEntity.balance);
        }

    }

    @Override
    public void onItemdiaClick() {
        // Confirmation from the over-quota dialog submits the amount captured in depositCommit,
        // with the coupon id when one is held.
        showCustomLoading();
        if (rewardEntity != null && rewardEntity.rewardId != null) {
            depositfundEngin.submitWithdrawal(AccountHelper.loadAccount(this), depositMoney, rewardEntity.rewardId);
        } else {
            depositfundEngin.submitWithdrawal(AccountHelper.loadAccount(this), depositMoney, "");
        }

    }
}
