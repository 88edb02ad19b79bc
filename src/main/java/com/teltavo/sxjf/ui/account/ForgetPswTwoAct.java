/*
 * Second step of password recovery: it shows the phone number passed in as FORGET_PHONENUM, lets
 * the user ask for an SMS or voice code, and submits the typed code. When the server accepts the
 * code, it opens ForgetPswAct with the number and code. On entry it starts the SMS countdown at
 * once without sending a request itself. Two handlers drive the buttons from the SMS and voice
 * timers. isVoiceCode is set when a request is made and tells the shared response callback which
 * timer to restart. A FORGETPSW_CODE result from the next step is passed back and closes this
 * screen.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.VoiceCodeTimer;
import com.teltavo.sxjf.util.VerifyCodeCountDownTimer;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.VerifyEngin;
import com.teltavo.sxjf.net.account.VerstionCodeEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 类说明: 忘记密码2
 * 
 */
public class ForgetPswTwoAct extends YTZBaseActivity {
	/**
	 * Serves as the request code for ForgetPswAct and as the result code this screen expects back
	 * and returns, so both screens must use the same value.
	 */
	public static final int FORGETPSW_CODE = 103;
	@ViewInject(id = R.id.tv_forgetpsw_phone)
	private TextView tv_forgetpsw_phone;
	@ViewInject(click = "sendSMSClick", id = R.id.tv_forgetSendSMS)
	private TextView sendSmsTv;
	@ViewInject(id = R.id.rela_send_code)
	private RelativeLayout rela_send_code;
	@ViewInject(id = R.id.ed_forgetAuthCode)
	private AutoClearNoZeroEditText authCodeEd;
	@ViewInject(click = "forgetNextClick", id = R.id.tv_forgetNext)
	private TextView forgetNext;
	private VoiceCodeTimer voiceCodeTimer;// 发送语音验证码倒计时
	@ViewInject(click = "toSendVoiceCodeClick", id = R.id.tv_send_voicecode)
	private TextView tv_send_voicecode;// 获取语音验证码
	@ViewInject(id = R.id.tv_send_hint)
	private TextView tv_send_hint;// 提示接听语音验证码电话
	private String phoneNumber, code;
	private VerifyCodeCountDownTimer codeTimer;
	private VerstionCodeEngin codeEngin;
	private VerifyEngin verifyEngin;
	private Account account;
	private boolean isVoiceCode;// true为语音验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_forgetPsw, false, R.string.empty);
		setContentLayout(R.layout.activity_forgetpswtwo);
	}

	@Override
	protected void initData() {
		// Assumes the launching intent carries extras; if it has none, getExtras() returns null
		// and this line throws.
		phoneNumber = this.getIntent().getExtras().getString("FORGET_PHONENUM");
		tv_forgetpsw_phone.setText(phoneNumber);
		// Starts the SMS countdown on entry, which also disables the voice button until that
		// countdown finishes.
		startCoder();
		initNet();
	}

	@SuppressLint("HandlerLeak")
	private Handler mCodeHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// 1001: 倒计时进行中
			if (msg.what == 1001) {
				// Each tick shows the timer's text on the SMS button and keeps both send buttons
				// disabled, so only one code request can run at a time.
				sendSmsTv.setText(msg.obj.toString());
				sendSmsTv.setEnabled(false);
				tv_send_voicecode.setEnabled(false);
			} else if (msg.what == VerifyCodeCountDownTimer.MSG_FINISH) {
				tv_send_voicecode.setEnabled(true);
				sendSmsTv.setEnabled(true);
				sendSmsTv.setText(msg.obj.toString());
				// rela_send_code is only revealed once an SMS countdown finishes; nothing in this
				// class hides it again.
				rela_send_code.setVisibility(View.VISIBLE);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mVoiceCodeHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// 1001: 倒计时进行中
			if (msg.what == 1001) {
				tv_send_voicecode.setText(msg.obj.toString());
				// The hint stays hidden while the voice countdown runs and comes back when it
				// ends.
				tv_send_hint.setVisibility(View.GONE);
				sendSmsTv.setEnabled(false);
				tv_send_voicecode.setEnabled(false);
			} else if (msg.what == VerifyCodeCountDownTimer.MSG_FINISH) {
				tv_send_voicecode.setEnabled(true);
				sendSmsTv.setEnabled(true);
				tv_send_hint.setVisibility(View.VISIBLE);
				tv_send_voicecode.setText(msg.obj.toString());
			}
		}
	};

	/**
	 * 启动timer
	 */
	private void startCoder() {
		// Any running SMS timer is cancelled first, so two timers never post to mCodeHandler at
		// once.
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		isVoiceCode = false;
		codeTimer = new VerifyCodeCountDownTimer(60 * 1000, 1000, mCodeHandler);
		codeTimer.start();
		tv_send_voicecode.setEnabled(false);
	}

	/**
	 * 启动语音timer
	 */
	private void startViceCoder() {
		if (voiceCodeTimer != null) {
			voiceCodeTimer.cancel();
			voiceCodeTimer = null;
		}
		isVoiceCode = true;
		voiceCodeTimer = new VoiceCodeTimer(60 * 1000, 1000, mVoiceCodeHandler);
		voiceCodeTimer.start();
		sendSmsTv.setEnabled(false);
	}

	public void sendSMSClick(View v) {
		isVoiceCode = false;
		// The flag is set before the request so that onHandleComplete restarts the matching timer;
		// the buttons only change once the server replies.
		codeEngin.requestVerificationCode(phoneNumber, "false", "注册");
	}

	public void toSendVoiceCodeClick(View v) {
		isVoiceCode = true;
		codeEngin.requestVerificationCode(phoneNumber, "false", "语音验证码");
	}

	public void forgetNextClick(View v) {
		String authCode = authCodeEd.getText().toString();
		// Rejects empty input and anything longer than four characters after trimming; for example
		// "12345" is refused while "1234" or "12" is sent.
		if (TextUtils.isEmpty(authCode)
				|| authCode.trim().length() > 4)
			showToast("请输入正确的验证码");
		else {
			account.mobileNumber = phoneNumber;
			account.verificationCode = authCode;
			verifyEngin.submitVerificationCode(account);
		}
	}

	/**
	 * 初始化网络请求
	 */
	private void initNet() {
		account = new Account();
		codeEngin = new VerstionCodeEngin() {
			@Override
			protected void onHandleComplete(String responseStr) {
				NetEntity result = verfyState(responseStr, ForgetPswTwoAct.this);
				if (result != null) {
					// rcode 1 counts as a refusal: both timers are cancelled and the server's
					// message is shown. Any other code counts as sent and restarts the countdown
					// chosen by isVoiceCode. A null result from verfyState does nothing.
					if (result.rcode == 1) {
						cancelTimer();
						showToast(result.resultMsg);
					} else {
						if (isVoiceCode) {
							startViceCoder();
							showToast("发送语音验证码成功");
						} else {
							startCoder();
							showToast(R.string.succeed_verificationCode);
						}
					}
				}
			}

			@Override
			protected void onNetError() {
				cancelTimer();
			}

		};
		verifyEngin = new VerifyEngin() {
			@Override
			protected void onHandleComplete(String responseStr) {
				hideCustomLoading();
				NetEntity result = verfyState(responseStr, ForgetPswTwoAct.this);
				if (result != null) {
					// Only rcode 0 accepts the code; the number and code are put into getExtras()
					// before startActivityForResult opens ForgetPswAct.
					if (result.rcode == 0) {
						getExtras().putString("FORGET_PHONENUM", phoneNumber);
						getExtras().putString("CODE", account.verificationCode);
						startActivityForResult(ForgetPswAct.class,
								FORGETPSW_CODE);
					} else {
						showToast(R.string.register_code_error);
					}
				}
			}

			@Override
			protected void onNetError() {
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request and the result code must equal FORGETPSW_CODE; any other result leaves
		// this screen open.
		if (requestCode == FORGETPSW_CODE && resultCode == FORGETPSW_CODE) {
			setResult(FORGETPSW_CODE);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both countdowns so neither keeps posting to the handlers after the activity is
		// destroyed.
		cancelTimer();
	}

	private void cancelTimer() {
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		if (voiceCodeTimer != null) {
			voiceCodeTimer.cancel();
			voiceCodeTimer = null;
		}
	}

}
