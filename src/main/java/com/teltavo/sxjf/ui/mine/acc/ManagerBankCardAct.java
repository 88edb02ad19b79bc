/*
 * Shows the user's bound bank card and lets them add or delete it. On create it asks
 * ManagerBankEngin for the bound card and swaps the content area for the card layout, a no-data
 * layout or a no-network layout. Deleting is a chain: a balance request first, then a
 * DeleteCardDialog whose result goes to DeleteCardEngin. Adding a card may first route through a
 * pay-password web page, depending on the isSetPayPsw flag set from the load response. Request
 * codes 20001 and 50003 tie the started screens back to onActivityResult.
 */
package com.teltavo.sxjf.ui.mine.acc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.BankEntity;
import com.teltavo.sxjf.entity.FundEntity;
import com.teltavo.sxjf.net.account.RechargeDetailsEngin;
import com.teltavo.sxjf.net.mine.DeleteCardEngin;
import com.teltavo.sxjf.net.mine.ManagerBankEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.DeleteCardDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.NoDeleteCardDialog;
import com.teltavo.sxjf.widget.dialog.RechargeDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 银行卡管理
 */
public class ManagerBankCardAct extends YTZBaseActivity implements BaseDialog.OnFinishedListener {

    @ViewInject(id = R.id.liner_managerCard)
    private LinearLayout managerCardRl;
    @ViewInject(id = R.id.rl_yinhang)
    private LinearLayout rl_yinhang;
    @ViewInject(id = R.id.iv_yinhang)
    private ImageView iv_yinhang;

    @ViewInject(id = R.id.tv_card_delete, click = "deleteCard")
    private TextView deleteCardTv;
    @ViewInject(id = R.id.rl_addcard, click = "addBankClick")
    private RelativeLayout addCardRl;

    @ViewInject(id = R.id.tv_cardType)
    private TextView cardTypeTv;
    @ViewInject(id = R.id.tv_cardNumber)
    private TextView cardNumberTv;
    @ViewInject(id = R.id.im_card_icon)
    private ImageView cardIconIm;
    @ViewInject(id = R.id.im_addbank)
    private ImageView addBank;

    @ViewInject(id = R.id.include_noData, click = "refreshData")
    private View noDataView;
    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;

    /**
     * Loads the bound card; its callback rebuilds the whole content area, so every reload replaces
     * the views shown.
     */
    private ManagerBankEngin managerBankEngin;
    /**
     * Last card returned by the load; the delete request sends this object, so it must be loaded
     * before deleting.
     */
    private BankEntity bankEntity;

    private DeleteCardEngin deleteCardEngin;

    private RechargeDetailsEngin rechargeDetailsEngin;
    /**
     * Only assigned when request 20001 returns; onFinish dismisses it and expects it to be
     * non-null.
     */
    private RechargeDialog dialog;

    /**
     * Reset to true by initData and after request 50003, and cleared by the load callback when
     * rcode is 3; addBankClick reads it.
     */
    private boolean isSetPayPsw = true;//是否设置支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.bandcard_title, false, R.string.empty);
        // The engines must exist before the first loadBindList call on the next line.
        initNet();
        managerBankEngin.loadBindList(AccountHelper.loadAccount(this));

        showCustomLoading();
    }

    @Override
    protected void initData() {
        isSetPayPsw = true;
        findView();
    }

    private void initNet() {
        managerBankEngin = new ManagerBankEngin() {
            @Override
            protected void onNetError() {
                contentLl.removeAllViews();
                setContentLayout(R.layout.include_nonet);
            }

            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                // A null entity means the response could not be verified, and the screen shows the
                // no-data layout.
                NetEntity netEntity = verfyState(data, ManagerBankCardAct.this);
                if (netEntity == null) {
                    contentLl.removeAllViews();
                    setContentLayout(R.layout.include_nulldata);
                    return;
                }
                NetResultHandler.handleNetResult(netEntity);

                //判断是否设置支付密码
                if (netEntity.rcode == 3) {
                    isSetPayPsw = false;
                }

                // Any rcode other than 1 is handled as a card response; for example, rcode 0 or 3
                // parses data into BankEntity, while rcode 1 shows the no-data layout.
                if (netEntity.rcode != 1) {
                    contentLl.removeAllViews();
                    setContentLayout(R.layout.activity_bankmanager);
                    managerCardRl.setVisibility(View.VISIBLE);

                    bankEntity = JSON.parseObject(netEntity.data, BankEntity.class);
                    // An empty bankCard means no card is bound, so the add row and the info image
                    // are shown instead of the card row.
                    if (TextUtils.isEmpty(bankEntity.bankCard)) {
                        addCardRl.setVisibility(View.VISIBLE);
                        rl_yinhang.setVisibility(View.GONE);
                        iv_yinhang.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.displayBanner("https://www.lending-demo.example/static/H5/img/bankInfo.png", iv_yinhang);
                        managerCardRl.setVisibility(View.GONE);
                    } else {
                        iv_yinhang.setVisibility(View.GONE);
                        managerCardRl.setVisibility(View.VISIBLE);
                        addCardRl.setVisibility(View.GONE);
                        rl_yinhang.setVisibility(View.GONE);
                        setData(bankEntity);
                    }

                } else {
                    contentLl.removeAllViews();
                    setContentLayout(R.layout.include_nulldata);
                }
            }

        };

        deleteCardEngin = new DeleteCardEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(data, ManagerBankCardAct.this);
                if (netEntity == null) {
                    showToast(R.string.error_data);
                    return;
                }
                // Here too, any rcode other than 1 takes the success path: it shows the toast and
                // swaps the card row for the add row without reloading.
                if (netEntity.rcode != 1) {
                    showToast("删除成功");
                    managerCardRl.setVisibility(View.GONE);
                    addCardRl.setVisibility(View.VISIBLE);
                } else {
                    showToast(netEntity.resultMsg);
                }
            }
        };

        rechargeDetailsEngin = new RechargeDetailsEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(data, ManagerBankCardAct.this);
                if (netEntity == null) {
                    showToast(R.string.error_data);
                    return;
                }
                // The balance check decides whether deleting may go on: a positive balance only
                // shows NoDeleteCardDialog; zero or less opens the confirm dialog.
                if (netEntity.rcode != 1) {
                    FundEntity fund_info = JSON.parseObject(netEntity.data, FundEntity.class);
                    if (fund_info.balance > 0) {
                        new NoDeleteCardDialog(ManagerBankCardAct.this).show();

                    } else {
                        setDeleteCardDialog();
                    }
                } else {
                    showToast(R.string.error_data);
                }
            }
        };
    }

    /**
     * Fills the card row from the bank code and the card number; the type label is a fixed text.
     */
    private void setData(BankEntity bankEntity) {
        findname(bankEntity.bankNum, bankEntity.bankCard);
        cardTypeTv.setText("安全卡");
    }

    /**
     * Order of checks: the logEnabled gate first, then the pay-password setup page (request
     * 20001), and only then the add-card screen (request 50003).
     */
    public void addBankClick(View view) {
        if (!YTZApplication.logEnabled) {
            NameAuthDialog dialog = new NameAuthDialog(this);
            dialog.show();
            return;
        }
        if (!isSetPayPsw) {
            getExtras().putString("titleName", "设置支付密码");
            getExtras().putBoolean("isFirstPaypsw", true);
            startActivityForResult(WebViewActivity.class, 20001);
            return;
        }
        getExtras().putBoolean("safeCard", true);
        startActivityForResult(AddBankCardAct.class, 50003);
    }

    /**
     * Starts the delete flow by requesting the balance; the rechargeDetailsEngin callback
     * continues it.
     */
    public void deleteCard(View view) {
        //判断用户账户是否有钱
        rechargeDetailsEngin.requestRechargePage(AccountHelper.loadAccount(this));
        showCustomLoading();


    }

    /**
     * The dialog's result string is passed unchanged to deleteCard together with the current
     * bankEntity.
     */
    private void setDeleteCardDialog() {

        DeleteCardDialog dialog = new DeleteCardDialog(this, 0);
        dialog.setFinishedListener(new BaseDialog.OnFinishedListener() {
            @Override
            public void onFinish(String result) {
                deleteCardEngin.deleteCard(AccountHelper.loadAccount(ManagerBankCardAct.this), bankEntity, result);
                showCustomLoading();
            }
        });
        dialog.show();

    }

    /**
     * Both request codes are handled whatever the resultCode is, so backing out of the started
     * screen also triggers them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20001) {
            dialog = new RechargeDialog(this);
            dialog.show();
            dialog.setFinishedListener(this);
        }
        // After the add-card screen the flag is set back to true and the card list is loaded again
        // to show the new card.
        if (requestCode == 50003) {
            isSetPayPsw = true;
            managerBankEngin.loadBindList(AccountHelper.loadAccount(this));
            showCustomLoading();
        }
    }

    /**
     * Callback from the RechargeDialog opened after request 20001; it only closes that dialog.
     */
    @Override
    public void onFinish(String result) {
        dialog.dismiss();
    }

    /**
     * Click handler of the no-data view; it loads the bound card again.
     */
    public void refreshData(View v) {
        showCustomLoading();
        managerBankEngin.loadBindList(AccountHelper.loadAccount(this));
    }

    /**
     * Applies ScreenAdapter2 factors to the card row: the icon gets 0.141 for both size values,
     * and the number text gets size 12 and its own margins.
     */
    private void findView() {
        ScreenAdapter2 SA = new ScreenAdapter2(this);
        SA.setScaledMargins(managerCardRl, 0, 0, 0, 0);
        SA.setLayoutSize(cardIconIm, 0.141F, 0.141F);
        SA.setScaledMargins(cardIconIm, 0.041F, 0.021F, 0, 0.021F);

        SA.setScaledMargins(cardNumberTv, 0.046F, 0, 0, 0);
        SA.setScaledPadding(cardNumberTv, 0, 0, 0, 0);
        SA.setScaledTextSize(cardNumberTv, 12);

        SA.setScaledMargins(deleteCardTv, 0, 0, 0.027F, 0);

    }

    /**
     * Maps the bank code to a bank name and icon, and adds the last four characters of the card
     * number. For example, card "6222000011112345" gives "2345". The card string needs at least
     * four characters, and the code must not be null, because switch on a null String throws.
     * Unknown codes fall to default and leave both views unchanged.
     */
    private void findname(String bankg, String b) {
        switch (bankg) {
            case "ABC":
                cardNumberTv.setText("中国农业银行 (尾号" + b.substring(b.length() - 4) + ")");
                cardIconIm.setBackgroundResource(R.mipmap.abcnongbank);
                break;
            case "CCB":
                cardIconIm.setBackgroundResource(R.mipmap.ccbjianshebank);
                cardNumberTv.setText("中国建设银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "ICBC":
                cardNumberTv.setText("中国工商银行 (尾号" + b.substring(b.length() - 4) + ")");
                cardIconIm.setBackgroundResource(R.mipmap.icbcgongshangbank);
                break;
            case "BOC":
                cardIconIm.setBackgroundResource(R.mipmap.bocchinabank);
                cardNumberTv.setText("中国银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "CEB":
                cardIconIm.setBackgroundResource(R.mipmap.cebguangdabank);
                cardNumberTv.setText("光大银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "CIB":
                cardIconIm.setBackgroundResource(R.mipmap.cibcxinyebank);
                cardNumberTv.setText("兴业银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "CITIC":
                cardIconIm.setBackgroundResource(R.mipmap.citiczhongxingbank);
                cardNumberTv.setText("中信银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "CMB":
                cardIconIm.setBackgroundResource(R.mipmap.cmbzhaoshangbank);
                cardNumberTv.setText("招商银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "CMBC":
                cardIconIm.setBackgroundResource(R.mipmap.cmbcminshengbank);
                cardNumberTv.setText("民生银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "COMM":
                cardIconIm.setBackgroundResource(R.mipmap.commjiaotongbank);
                cardNumberTv.setText("交通银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "GDB":
                cardIconIm.setBackgroundResource(R.mipmap.gdbguangfabank);
                cardNumberTv.setText("广东发展银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "HXB":
                cardIconIm.setBackgroundResource(R.mipmap.hxbhuaxiabank);
                cardNumberTv.setText("华夏银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "SPDB":
                cardIconIm.setBackgroundResource(R.mipmap.spdbpudongbank);
                cardNumberTv.setText("浦东发展银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "SZPAB":
                cardIconIm.setBackgroundResource(R.mipmap.szpabpinganbank);
                cardNumberTv.setText("平安银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "BOS":
                cardIconIm.setBackgroundResource(R.mipmap.bosshanghaibank);
                cardNumberTv.setText("上海银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            case "PSBC":
                cardIconIm.setBackgroundResource(R.mipmap.psbcyouzhengbak);
                cardNumberTv.setText("邮储银行 (尾号" + b.substring(b.length() - 4) + ")");
                break;
            default:
                break;
        }

    }

}
