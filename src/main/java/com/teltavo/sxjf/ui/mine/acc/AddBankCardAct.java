/*
 * Binds a bank card to the account. On start it loads the account holder's real name and ID number
 * for display. The user then picks a bank, a province and a city from popups filled from the
 * server, types the card number and reserved phone, requests an SMS code and submits. Each server
 * call goes through an anonymous engine built in initNet, whose onHandleComplete hides the loading
 * indicator, checks the reply with verfyState and updates the views. The static entity is the
 * shared request object: the pickers write into it, sendCode and sureBand copy the form into it,
 * and bankTicket from the code reply is sent with the bind request.
 */
package com.teltavo.sxjf.ui.mine.acc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BankEntity;
import com.teltavo.sxjf.entity.CityEntity;
import com.teltavo.sxjf.entity.ProvinceEntity;
import com.teltavo.sxjf.net.mine.BandCardCodeEngin;
import com.teltavo.sxjf.net.mine.BindBankEngin;
import com.teltavo.sxjf.net.mine.BindDetailsEngin;
import com.teltavo.sxjf.net.mine.GetBankMsgEngin;
import com.teltavo.sxjf.net.mine.GetCityEngin;
import com.teltavo.sxjf.net.mine.GetProvinceEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.VerifyCodeCountDownTimer;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.XEditText;
import com.teltavo.sxjf.widget.poup.CheckBankCardPoup;
import com.teltavo.sxjf.widget.poup.CheckCityPoup;
import com.teltavo.sxjf.widget.poup.CheckProvincePoup;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * activity_addbankcard.xml
 */
public class AddBankCardAct extends YTZBaseActivity {// 添加银行卡界面

    /**
     * Kept as a field so the item callback created with it can dismiss the popup once a bank is
     * chosen.
     */
    private CheckBankCardPoup checkBankCardPoup;

    @ViewInject(id = R.id.tv_bankName)
    private TextView bankNameTv;

    @ViewInject(id = R.id.ed_bankPhone)
    private TextView bankPhoneTv;

    @ViewInject(id = R.id.tv_select_province, click = "selectProvince")
    private TextView selectProvinceTv;

    /**
     * Tapping the city field also runs selectProvince, so choosing a city always starts with a
     * fresh province list, followed by the city list for the chosen province.
     */
    @ViewInject(id = R.id.tv_select_city, click = "selectProvince")
    private TextView selectCityTv;

    @ViewInject(id = R.id.ed_bank_number)
    private XEditText bankNumberEd;

    @ViewInject(id = R.id.view_bankName)
    private StaticDataView bankNameView;

    @ViewInject(id = R.id.view_bank_ID_no)
    private StaticDataView ID_NO_view;

    @ViewInject(id = R.id.ed_authCode)
    private EditText authCodeEd;

    @ViewInject(id = R.id.liner_bandsafe_card)
    private LinearLayout bandSafeCardLl;

    @ViewInject(id = R.id.rela_selsectBank, click = "selectBank")
    private RelativeLayout selectBankRl;

    @ViewInject(id = R.id.tv_sendauthCode, click = "sendCode")
    private TextView sendAuthCodeTv;

    @ViewInject(id = R.id.tv_sureBand, click = "sureBand")
    private TextView sureBandTv;

    /**
     * Static and replaced in each initData. The engine callbacks reach it as AddBankCardAct.entity
     * because their local NetEntity variable is also named entity and would otherwise shadow it.
     */
    private static BankEntity entity;

    private GetBankMsgEngin getBankMsgEngin;

    private BandCardCodeEngin bandCardCodeEngin;

    private VerifyCodeCountDownTimer codeTimer;

    private BindBankEngin bindBankEngin;

    private GetProvinceEngin getProvinceEngin;

    private GetCityEngin getCityEngin;

    /**
     * Null until a code request returns a non-empty ticket; sureBand sends whatever value it holds
     * at submit time.
     */
    private String bankTicket;

    private BindDetailsEngin bindDetailsEngin;

    @SuppressLint("HandlerLeak")
    private Handler mCodeHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            // While the countdown runs, messages with what 1001 carry the text to show and keep
            // the button disabled, so no second code can be requested.
            if (msg.what == 1001) {
                sendAuthCodeTv.setText(msg.obj.toString());
                sendAuthCodeTv.setEnabled(false);
            } else if (msg.what == VerifyCodeCountDownTimer.MSG_FINISH) {
                // When the countdown ends, the button is enabled again with the text the timer
                // supplies.
                sendAuthCodeTv.setEnabled(true);
                sendAuthCodeTv.setText(msg.obj.toString());
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleView(R.string.bandcard, false, R.string.empty);
        setContentLayout(R.layout.activity_addbankcard);
    }

    @Override
    protected void initData() {
        // The engines must exist before the details request below and before any click handler,
        // since every handler calls one of them.
        initNet();
        // Sets the card number field to show groups of four separated by spaces. sendCode and
        // sureBand read it back through getNonSeparatorText.
        bankNumberEd.setPattern(new int[]{4, 4, 4, 4, 4});
        bankNumberEd.setSeparator(" ");
        // A fresh request object for each init. Its bankNum stays empty until a bank is picked,
        // and both submit methods treat that as no bank chosen.
        entity = new BankEntity();
        // 默认请求操作员实名信息，即银行卡户主信息
        bindDetailsEngin.loadBindDetails(
                AccountHelper.loadAccount(AddBankCardAct.this), entity);
        // Hidden again when the details reply reaches bindDetailsEngin's onHandleComplete.
        showCustomLoading();
    }


    public void selectBank(View view) {
        // 选择银行名称
        getBankMsgEngin.loadBankList();
        // Hidden again when the bank list reply arrives, just before the popup opens.
        showCustomLoading();
    }

    /**
     * Loads the province list. Picking a province then triggers the city request, so the user goes
     * through two popups in a row.
     */
    public void selectProvince(View view) {
        getProvinceEngin.loadProvinces();
        showCustomLoading();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast; nothing is sent
     * unless every check passes.
     */
    public void sendCode(View view) {
        // 发送验证码
        String cardNumber = bankNumberEd.getNonSeparatorText();
        String bankPhone = bankPhoneTv.getText().toString();
        String provincialName = selectProvinceTv.getText().toString();
        String cityName = selectCityTv.getText().toString();
        // The bank is checked through entity.bankNum, which only the bank picker sets, not through
        // the bank name text.
        if (TextUtils.isEmpty(entity.bankNum)) {
            showToast("银行名称不能为空");
        } else if (TextUtils.isEmpty(cardNumber)) {
            showToast("银行卡号不能为空");
        } else if (TextUtils.isEmpty(provincialName)) {
            showToast("开户城市不能为空");
        } else if (TextUtils.isEmpty(cityName)) {
            showToast("开户城市不能为空");
        } else if (TextUtils.isEmpty(bankPhone)) {
            showToast("预留手机号不能为空");
        } else if (bankPhone.length() != 11) {
            showToast("预留手机号不合法");
        } else {
            // The form values are copied into the shared entity, so the code request carries the
            // same card, phone and location that sureBand sends later.
            entity.bankCard = cardNumber;
            entity.phone = bankPhone;
            entity.provincialName = provincialName;
            entity.cityName = cityName;
            bandCardCodeEngin.sendBindCode(
                    AccountHelper.loadAccount(AddBankCardAct.this), entity);
            // Counts down 60 seconds in 1-second ticks and reports to mCodeHandler. It starts as
            // soon as the request is issued, before any reply.
            codeTimer = new VerifyCodeCountDownTimer(
                    60000L, 1000L, mCodeHandler);
            codeTimer.start();
            showCustomLoading();
        }
    }

    /**
     * Runs the same checks as sendCode plus a non-empty verification code, then sends the bind
     * request with the code and the stored ticket.
     */
    public void sureBand(View view) {
        // 立即绑定
        String cardNumber = this.bankNumberEd.getNonSeparatorText();
        String bankPhone = bankPhoneTv.getText().toString();
        String provincialName = selectProvinceTv.getText().toString();
        String cityName = selectCityTv.getText().toString();
        String authCode = authCodeEd.getText().toString();
        if (TextUtils.isEmpty(entity.bankNum)) {
            showToast("银行名称不能为空");
        } else if (TextUtils.isEmpty(cardNumber)) {
            showToast("银行卡号不能为空");
        } else if (TextUtils.isEmpty(provincialName)) {
            showToast("开户城市不能为空");
        } else if (TextUtils.isEmpty(cityName)) {
            showToast("开户城市不能为空");
        } else if (TextUtils.isEmpty(bankPhone)) {
            showToast("预留手机号不能为空");
        } else if (bankPhone.length() != 11) {
            showToast("预留手机号不合法");
        } else if (TextUtils.isEmpty(authCode)) {
            showToast("验证码不能为空");
        } else {
            entity.sendNum = authCode;
            // bankTicket comes from the last code reply that carried a ticket; if none was
            // received, it is still null here.
            entity.ticket = bankTicket;
            entity.bankCard = cardNumber;
            entity.phone = bankPhone;
            entity.provincialName = provincialName;
            entity.cityName = cityName;
            bindBankEngin.bindBank(
                    AccountHelper.loadAccount(AddBankCardAct.this), entity);
            showCustomLoading();
        }
    }

    /**
     * 初始化网络请求
     */
    private void initNet() {
        // Each engine below reports either onNetError or onHandleComplete with the raw reply text.
        // A null from verfyState is handled as a reply with nothing to show.
        getBankMsgEngin = new GetBankMsgEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);

                if (entity != null) {
                    // dataList is parsed as a JSON array of BankEntity, which becomes the popup's
                    // list.
                    List<BankEntity> bankList = JSON.parseArray(
                            entity.dataList, BankEntity.class);

                    checkBankCardPoup = new CheckBankCardPoup(AddBankCardAct.this, bankList);

                    // All pickers are anchored at the bottom centre of the R.id.popwindow view.
                    checkBankCardPoup.showAtLocation((View) findViewById(R.id.popwindow),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    checkBankCardPoup.setOnCallback(new CheckBankCardPoup.OnCallback() {

                        @Override
                        public void setOnItemClick(BankEntity bankEntity) {
                            // Only the bank number goes into the request; the name is just
                            // displayed.
                            bankNameTv.setText(bankEntity.name);
                            AddBankCardAct.entity.bankNum = bankEntity.num;
                            checkBankCardPoup.dismiss();
                        }
                    });
                }
            }
        };

        getProvinceEngin = new GetProvinceEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);
                if (entity != null) {
                    List<ProvinceEntity> provinceList = JSON.parseArray(
                            entity.dataList, ProvinceEntity.class);
                    final CheckProvincePoup poup = new CheckProvincePoup(
                            AddBankCardAct.this, provinceList);
                    poup.showAtLocation((View) findViewById(R.id.popwindow),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    poup.setOnCallback(new CheckProvincePoup.OnCallback() {

                        @Override
                        public void setOnItemClick(ProvinceEntity province) {
                            selectProvinceTv.setText(province.getProvincialName());
                            // Choosing a province requests its cities at once and shows the
                            // loading indicator again. The city text is not cleared here, so it
                            // keeps its old value until the city reply arrives.
                            getCityEngin.loadCities(province);
                            showCustomLoading();
                            AddBankCardAct.entity.provincialName = province.getProvincialName();
                            poup.dismiss();
                        }

                    });

                }
            }
        };

        getCityEngin = new GetCityEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);
                if (entity != null) {
                    List<CityEntity> cityList = JSON.parseArray(entity.dataList, CityEntity.class);
                    // A province without cities clears the city field and opens no picker.
                    if (cityList == null || cityList.isEmpty()) {
                        selectCityTv.setText("");
                        return;
                    }
                    // Pre-fills the first city before the user picks one.
                    selectCityTv.setText(cityList.get(0).getCityName());
                    // sendCode and sureBand read the city from selectCityTv. If no item is
                    // clicked, the pre-filled first city is the one that gets sent.
                    final CheckCityPoup poup = new CheckCityPoup(AddBankCardAct.this, cityList);
                    poup.showAtLocation((View) findViewById(R.id.popwindow),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    poup.setOnCallback(new CheckCityPoup.OnCallback() {

                        @Override
                        public void setOnItemClick(CityEntity city) {
                            selectCityTv.setText(city.getCityName());
                            AddBankCardAct.entity.cityName = city.getCityName();
                            poup.dismiss();
                        }

                    });
                }
            }
        };

        bindDetailsEngin = new BindDetailsEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);
                // A null reply only shows an error toast, and the name and ID views stay as laid
                // out.
                if (entity == null) {
                    showToast(R.string.error_code);
                } else {
                    Account account = JSON.parseObject(entity.data, Account.class);
                    if (account != null) {
                        // A missing realName or idcardNumber is shown as an empty string.
                        bankNameView.setText(TextUtils.isEmpty(account.realName) ? "" : account.realName);
                        ID_NO_view.setText(TextUtils.isEmpty(account.idcardNumber) ? "" : account.idcardNumber);
                    }
                }
            }
        };

        bandCardCodeEngin = new BandCardCodeEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);
                if (entity != null) {
                    // rcode 0 is the success case. A success reply without a ticket shows the
                    // server's message and leaves any earlier bankTicket in place.
                    if (entity.rcode == 0) {
                        BankEntity bankEntity = JSON.parseObject(entity.data, BankEntity.class);
                        if (TextUtils.isEmpty(bankEntity.ticket)) {
                            showToast(entity.resultMsg);
                        } else {
                            bankTicket = bankEntity.ticket;
                            showToast(R.string.succeed_verificationCode);
                        }
                    } else {
                        showToast("获取失败");
                    }
                }

            }
        };

        bindBankEngin = new BindBankEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = verfyState(result, AddBankCardAct.this);
                if (entity == null) {
                    showToast("绑定银行卡失败");
                } else {
                    // Success is signalled only by resultMsg being the string "1". Any other
                    // message is shown as a toast and the screen stays open for another try.
                    if (entity.resultMsg != null && entity.resultMsg.equals(String.valueOf(1))) {
                        showToast("绑定银行卡成功");
                        // Closing the activity ends the flow once the card is bound.
                        AddBankCardAct.this.finish();
                    } else {
                        showToast(entity.resultMsg);
                    }
                }
            }
        };

    }

}
