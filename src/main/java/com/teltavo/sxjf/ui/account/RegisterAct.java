/*
 * Second registration step. It receives the phone number in the PHONENUM extra and starts the SMS
 * countdown straight away. The user can resend an SMS code or ask for a voice code. The shared
 * flag isVoiceCode, set before each request, decides which of the two countdown timers the reply
 * starts. Registering submits an Account. A reply with rcode 0 triggers an automatic login with
 * that same Account, and the login outcome is shown in a RegisterDialog. The dialog callbacks then
 * end the screen with RESULT_OK, or with 1009, or open AuthActivity under request code 2003.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.VoiceCodeTimer;
import com.teltavo.sxjf.util.VerifyCodeCountDownTimer;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.LoginEngin;
import com.teltavo.sxjf.net.account.RegisterEngin;
import com.teltavo.sxjf.net.account.VerstionCodeEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.RegisterDialog;
import com.tencent.stat.StatService;

import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.encryption.Base64;

/**
 * 账户注册页面
 */
public class RegisterAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener,RegisterDialog.onDialogCallBack {

    @ViewInject(id = R.id.tv_register, click = "accountRegister")
    private TextView register;
    @ViewInject(id = R.id.cb_register_invention_code)
    private CheckBox mCb_register_invention_code;
    @ViewInject(id = R.id.tv_register_phone)
    private TextView registerView_phone;
    @ViewInject(id = R.id.ed_register_psw)
    private AutoClearNoZeroEditText registerView_password;
    @ViewInject(id = R.id.ed_register_invitationCode)
    private AutoClearNoZeroEditText ed_register_invitationcode;
    @ViewInject(id = R.id.cb_reg_agreement)
    private CheckBox cb_agreement;
    private RegisterEngin registerEngin;
    private LoginEngin loginEngin;
    private String phoneNumber;
    private Account account;
    private RegisterDialog registerDialog;
    @ViewInject(click = "checkAgreement", id = R.id.tv_serviceAgreement)
    private TextView ServiceAgreementTv;
    /**
     * Starts true; the agreement checkbox updates it and enables or disables the register button.
     */
    private boolean isArgree = true;
    private boolean isSuccess = false;
    @ViewInject(id = R.id.ll_invention_code)
    private LinearLayout mll_invention_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.register,false, R.string.empty);
        setContentLayout(R.layout.activity_register);
    }

    private VerstionCodeEngin verstionCodeEngin;

    @Override
    protected void initData() {
        // The launching intent must carry extras, because they are read without a null check.
        phoneNumber = getIntent().getExtras().getString("PHONENUM");
        registerView_phone.setText(phoneNumber);
        initView();
        initNet();
        // The countdown starts on open because the previous screen has already requested the SMS
        // code.
        startCoder();
    }

    @ViewInject(id = R.id.ed_registerAuthCode)
    private AutoClearNoZeroEditText ed_registerAuthCode;
    private VerifyCodeCountDownTimer codeTimer;
    private VoiceCodeTimer voiceCodeTimer;
    @ViewInject(id = R.id.tv_registerSendSMS, click = "sendSMSCode")
    private TextView tv_sendSMS;
    @ViewInject(click = "toSendVoiceCodeClick", id = R.id.tv_send_voicecode)
    private TextView tv_send_voicecode;
    @ViewInject(id = R.id.tv_send_hint)
    private TextView tv_send_hint;
    @ViewInject(id = R.id.rela_send_code)
    private RelativeLayout rela_send_code;
    private boolean isVoiceCode;

    /**
     * 获取验证码计时器
     */
    @SuppressLint("HandlerLeak")
    private Handler mCodeHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            // The timer reports a tick as what 1001 and the end as MSG_FINISH, with the label text
            // in obj. While it ticks, both the SMS and voice buttons stay disabled so that only
            // one code request runs at a time.
            if (msg.what == 1001) {
                tv_sendSMS.setText(msg.obj.toString());
                tv_sendSMS.setEnabled(false);
                tv_send_voicecode.setEnabled(false);
            } else if (msg.what == VerifyCodeCountDownTimer.MSG_FINISH) {
                tv_sendSMS.setEnabled(true);
                tv_send_voicecode.setEnabled(true);
                tv_sendSMS.setText(msg.obj.toString());
                // Once the first SMS countdown ends, the send-code area becomes visible, offering
                // the voice option.
                rela_send_code.setVisibility(View.VISIBLE);
            }
        }

        ;
    };
    /**
     * 获取语音验证码计时器
     */
    @SuppressLint("HandlerLeak")
    private Handler mVoiceCodeHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            // Mirrors the SMS handler, but it also hides the hint text while the voice countdown
            // runs.
            if (msg.what == 1001) {
                tv_send_voicecode.setText(msg.obj.toString());
                tv_sendSMS.setEnabled(false);
                tv_send_voicecode.setEnabled(false);
                tv_send_hint.setVisibility(View.GONE);
            } else if (msg.what == VerifyCodeCountDownTimer.MSG_FINISH) {
                tv_send_voicecode.setEnabled(true);
                tv_sendSMS.setEnabled(true);
                tv_send_hint.setVisibility(View.VISIBLE);
                tv_send_voicecode.setText(msg.obj.toString());
            }
        }

        ;
    };
    private void initView() {
        // The agreement checkbox goes to this activity's onCheckedChanged; the invitation checkbox
        // only shows or hides the invitation-code row.
        cb_agreement.setOnCheckedChangeListener(this);
        mCb_register_invention_code.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mll_invention_code.setVisibility(View.VISIBLE);
                } else {
                    mll_invention_code.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initNet() {
        verstionCodeEngin = new VerstionCodeEngin() {
            @Override
            protected void onHandleComplete(String jsonData) {
                hideCustomLoading();
                NetEntity entity = verfyState(jsonData, RegisterAct.this);
                if (entity == null) {
                    showToast("获取验证码失败");
                } else {
                    // Any rcode other than 1 counts as success. isVoiceCode, as set by the button
                    // that sent the request, chooses which timer to start.
                    if (entity.rcode != 1) {
                        if (isVoiceCode) {
                            startViceCoder();
                            showToast("发送语音验证码成功");
                        } else {
                            startCoder();
                            showToast(R.string.succeed_verificationCode);
                        }
                        // account is overwritten here, but accountRegister builds a fresh Account
                        // before it submits.
                        account = JSON.parseObject(entity.data, Account.class);
                    } else {
                        showToast(entity.resultMsg);
                        // Only the SMS countdown is cancelled. codeTimer is never null here,
                        // because initData always calls startCoder.
                        codeTimer.cancel();
                    }
                }
            }
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }
        };
        registerEngin = new RegisterEngin() {
            @Override
            protected void onHandleComplete(String jsonData) {
                NetEntity entity = verfyState(jsonData, RegisterAct.this);
                if (entity == null) {
                    hideCustomLoading();
                    showToast(R.string.net_error);
                } else if (entity.rcode == 0) {
                    // Logs in with the Account built in accountRegister, which holds the
                    // Base64-encoded password.
                    loginEngin.submitLogin(account);
                } else {
                    hideCustomLoading();
                    showToast(entity.resultMsg);
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
                showToast(R.string.net_error);
            }
        };
        loginEngin = new LoginEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                // The "LoginErro" marker tells the dialog that login failed, and null marks
                // success. Either way the user leaves through the dialog callbacks.
                registerDialog.setLoginErro("LoginErro");
                registerDialog.show();
            }

            @Override
            protected void onHandleComplete(String jsonData) {
                hideCustomLoading();
                NetEntity entity = verfyState(jsonData, RegisterAct.this);
                if (entity == null || entity.rcode == 1) {
                    registerDialog.setLoginErro("LoginErro");
                    registerDialog.show();
                } else {
                    // On success the phone number and the returned account are saved, and the
                    // password-times value is set to 5.
                    AccountHelper.savePhoneNumber(RegisterAct.this, phoneNumber);
                    Account account = JSON.parseObject(entity.data, Account.class);
                    AccountHelper.saveAccount(RegisterAct.this, account);
                    AccountHelper.savePswTimes(RegisterAct.this, 5);
                    registerDialog.setLoginErro(null);
                    registerDialog.show();
                }
            }
        };
    }

    /**
     * 开始计时
     */
    private void startCoder() {
        // Any earlier SMS timer is cancelled first, so only one countdown posts to mCodeHandler.
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer = null;
        }
        isVoiceCode = false;
        codeTimer = new VerifyCodeCountDownTimer(60 * 1000L, 1000L, mCodeHandler);
        codeTimer.start();
        tv_send_voicecode.setEnabled(false);
    }

    /**
     * 开始语音验证码计时
     */
    private void startViceCoder() {
        if (null != voiceCodeTimer) {
            voiceCodeTimer.cancel();
            voiceCodeTimer = null;
        }
        isVoiceCode = true;
        voiceCodeTimer = new VoiceCodeTimer(60 * 1000L, 1000L, mVoiceCodeHandler);
        voiceCodeTimer.start();
        tv_sendSMS.setEnabled(false);
    }

    /**
     * 【获取验证码】
     *
     * @param v
     */
    public void sendSMSCode(View v) {
        //腾讯自定义事件
        Properties prop = new Properties();
        prop.setProperty("y.zc.hqyzm", "");
        StatService.trackCustomKVEvent(RegisterAct.this, "y.zc.hqyzm", prop);

        isVoiceCode = false;
        // isVoiceCode is set before the request so that the reply starts the SMS timer.
        verstionCodeEngin.requestVerificationCode(phoneNumber, "true", "注册");
    }

    /**
     * 【语音验证码】
     *
     * @param v
     */
    public void toSendVoiceCodeClick(View v) {
        isVoiceCode = true;
        // Same endpoint as the SMS request, with the third argument switched to request a voice
        // code.
        verstionCodeEngin.requestVerificationCode(phoneNumber, "true", "语音验证码");
    }

    /**
     * 【注册按钮】
     *
     * @param v
     */
    public void accountRegister(View v) {
        // The dialog is created on every tap, before validation, so the login callbacks always
        // find it non-null.
        registerDialog = new RegisterDialog(this);
        registerDialog.setOnDialogCallBack(this);

        String smsCode = ed_registerAuthCode.getText().toString();
        String password = registerView_password.getText().toString();

        // The code must be non-empty and at most 4 characters once trimmed. "12345" is rejected,
        // but a string of only spaces passes, because its trimmed length is 0.
        if (TextUtils.isEmpty(smsCode) || smsCode.trim().length() > 4) {
            showToast(R.string.forgetPsw_emptyCode);
        } else if (TextUtils.isEmpty(password) || !StringDateUtil.isValidPassword20(password)) {
            showToast(R.string.forgetPsw_emptyPsw);
        } else {
            //腾讯统计自定义事件-注册
            Properties prop = new Properties();
            prop.setProperty("y.zc.zc", "");
            StatService.trackCustomKVEvent(RegisterAct.this, "y.zc.zc", prop);
            account = new Account();
            account.mobileNumber = phoneNumber;
            // The password is Base64-encoded before it is sent.
            account.password = Base64.encode(password);
            account.verificationCode = smsCode;
            // The invitation code is read even when its row is hidden, so any text left in the
            // field is still sent.
            account.inviter_id = ed_register_invitationcode.getText().toString();
            registerEngin.submitRegistration(account);
            showCustomLoading();
        }
    }

    /**
     * 【注册服务协议】
     *
     * @param view
     */
    public void checkAgreement(View view) {
        getExtras().putString("titleName", "注册服务协议");
        getExtras().putString("htmlData", "https://www.lending-site.example/html5/agrement/agrement2.htm");
        startActivity(BannerWebViewAct.class);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isArgree = isChecked;
        if (isArgree) {
            register.setBackgroundResource(R.drawable.btn_button);
            register.setEnabled(true);
        } else {
            register.setBackgroundResource(R.drawable.shape_noclick);
            register.setEnabled(false);
        }

    }

    @Override
    public void toNameAuth() {
        // Request code 2003; onActivityResult turns result 1010 from AuthActivity into 1009 for
        // the caller.
        startActivityForResult(AuthActivity.class, 2003);
    }

    @Override
    public void toLogin() {
        // RESULT_OK tells RegisterOneAct to clear its fields and close.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toHomePage() {
        // 1009 is passed back, and RegisterOneAct forwards it to its own caller.
        setResult(1009);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2003 && resultCode==1010) {
                setResult(1009);
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops them posting to the handlers after the activity is gone.
        cancelTimer();
    }

    private void cancelTimer(){
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (null != voiceCodeTimer) {
            voiceCodeTimer.cancel();
            voiceCodeTimer = null;
        }
    }
}
