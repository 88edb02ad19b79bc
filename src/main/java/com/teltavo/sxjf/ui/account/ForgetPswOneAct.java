/*
 * First step of a password reset: checks a phone number and an image captcha locally, then asks
 * the server to send a verification code. On success it opens ForgetPswTwoAct with the number. The
 * captcha image and its expected text both come from the CaptchaManager singleton, and the image
 * is redrawn on start, on tap and whenever the screen stops. A result of 103 from the next screen
 * closes this one as well.
 */
package com.teltavo.sxjf.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.net.account.VerstionCodeEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.CaptchaManager;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class ForgetPswOneAct extends YTZBaseActivity {

	@ViewInject(click = "forgetNextClick", id = R.id.tv_forgetNext)
	private TextView forgetNext;

	@ViewInject(id = R.id.ed_forgetPsw)
	private AutoClearNoZeroEditText forgetPswEd;

	@ViewInject(id = R.id.ed_forgetAuthCode)
	private AutoClearNoZeroEditText authCodeEd;

	@ViewInject(click = "refreshSMSClick", id = R.id.tv_forgetSendSMS)
	private ImageView sendSmsIm;

	private String register_phone;

	private VerstionCodeEngin codeEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_forgetPsw, false, R.string.empty);
		setContentLayout(R.layout.activity_forgetpswone);
	}

	@Override
	protected void initData() {
		sendSmsIm.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
		initNet();
	}

	public void refreshSMSClick(View v) {
		sendSmsIm.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
	}

	public void forgetNextClick(View v) {
		String yanZhengMa = CaptchaManager.getInstance().getCaptchaCode();
		String sendSms = authCodeEd.getText().toString();
		register_phone=forgetPswEd.getText().toString();
		// The phone check comes before the captcha check; the code request and loading indicator
		// only follow when both pass.
		if (!StringDateUtil.isPhoneNumber(register_phone)) {
			showToast("请输入正确的手机号");
			return;
		}
		// The comparison ignores case, so typing "ab3" matches an expected "aB3".
		if (!yanZhengMa.toLowerCase().equals(sendSms.toLowerCase())) {
			showToast("请输入正确的验证码");
			return;
		}
		codeEngin.requestVerificationCode(register_phone, "false", "注册");
		showCustomLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 103 && resultCode == 103) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		sendSmsIm.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
		authCodeEd.setText("");
	}
	
	private void initNet(){
		codeEngin = new VerstionCodeEngin() {
			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				// Any rcode other than 1 counts as sent and moves to the next step with request
				// code 103. Rcode 1 shows the server message, and a null entity does nothing more
				// here.
				NetEntity netEntity = verfyState(json, ForgetPswOneAct.this);
				if(netEntity!=null){
					if(netEntity.rcode != 1){
						getExtras().putString("FORGET_PHONENUM", forgetPswEd.getText().toString());
						startActivityForResult(ForgetPswTwoAct.class, 103);
					}else{
						showToast(netEntity.resultMsg);
					}
				}
			}
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}
		};
	}

}
