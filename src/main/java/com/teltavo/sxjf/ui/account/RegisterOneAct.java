/*
 * First registration step. It checks a phone number and a locally generated image captcha, then
 * requests an SMS code. A reply whose rcode is not 1 opens RegisterAct with the number in PHONENUM
 * under request code 2003. When RegisterAct returns RESULT_OK, the fields are cleared and this
 * screen closes; when it returns 1009, that code is forwarded to this screen's caller. onStop
 * swaps in a new captcha and clears the typed code, so each return needs a fresh answer.
 */
package com.teltavo.sxjf.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.CaptchaManager;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.VerstionCodeEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 *    注册第一个页面
 */

public class RegisterOneAct extends YTZBaseActivity{

	@ViewInject(id=R.id.ed_register_phone)
	private AutoClearNoZeroEditText mEd_register_phone;

	@ViewInject(id=R.id.ed_register_code)
	private AutoClearNoZeroEditText mEd_register_code;

	@ViewInject(id=R.id.im_local_code,click="reFrseshLocalCodeClick")
	private ImageView mIm_local_code;

	@ViewInject(id=R.id.tv_register_next,click="toNextRegisterClick")
	private TextView mTv_register_next;

	private VerstionCodeEngin verstionCodeEngin;

	private String register_phone;

	private Account account;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.register,true, R.string.empty);
		setContentLayout(R.layout.act_register_one);
	}

	@Override
	protected void initData() {
		// The captcha image comes from the shared CaptchaManager, and the same manager supplies
		// the code to compare against on submit.
		mIm_local_code.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
		initNet();
	}

	public void reFrseshLocalCodeClick(View view){

		mIm_local_code.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
	}

	public void toNextRegisterClick(View view){
		String mCodeBitmap  = CaptchaManager.getInstance().getCaptchaCode();

		String ed_register_code = mEd_register_code.getText().toString();
		register_phone = mEd_register_phone.getText().toString();

		// The phone number is checked first, so a bad number is reported before the captcha is
		// checked.
		if(!StringDateUtil.isPhoneNumber(register_phone)){
			showToast("请输入正确的手机号");
			return;
		}

		// The comparison ignores case, so typing "ab3d" matches a captcha code "AB3D". An empty
		// entry is rejected before the comparison.
		if(TextUtils.isEmpty(ed_register_code) || !mCodeBitmap.toLowerCase().equals(ed_register_code.toLowerCase())){
			showToast("请输入正确的图形验证码");
			return;
		}
		verstionCodeEngin.requestVerificationCode(register_phone,"true","注册");
		showCustomLoading();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from RegisterAct also swaps in a new captcha before this screen closes.
		if(requestCode == 2003 && resultCode == Activity.RESULT_OK){
			mEd_register_code.setText("");
			mEd_register_phone.setText("");
			mIm_local_code.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
			finish();
		}else if (requestCode == 2003 && resultCode == 1009) {
			setResult(1009);
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mIm_local_code.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
		mEd_register_code.setText("");
	}

	private void initNet() {
		verstionCodeEngin = new VerstionCodeEngin() {
			@Override
			protected void onHandleComplete(String jsonData) {
				// Loading is hidden before the reply is checked, so it ends on every outcome.
				hideCustomLoading();
				NetEntity entity = verfyState(jsonData, RegisterOneAct.this);
				if (entity == null) {
					showToast("获取验证码失败");
				} else {
					if (entity.rcode != 1) {

						// The number saved in toNextRegisterClick is passed on to RegisterAct,
						// which requires this extra.
						getExtras().putString("PHONENUM",register_phone);
						startActivityForResult(RegisterAct.class,2003);
						account = JSON.parseObject(entity.data, Account.class);
					} else {
						showToast(entity.resultMsg);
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
