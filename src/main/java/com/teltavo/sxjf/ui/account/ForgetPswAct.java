/*
 * Final step of a password reset: takes the new password twice, checks it, and sends it together
 * with the phone number and verification code from the launching intent. The request goes through
 * a ForgetPswEngin created in initNet, whose callback shows either a success dialog or a message.
 * Closing the success dialog finishes the screen with result code 103.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.ForgetPswEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.AuthDialog;
import com.teltavo.sxjf.widget.dialog.BaseDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.encryption.Base64;

public class ForgetPswAct extends YTZBaseActivity {

	@ViewInject(click = "commitClick", id = R.id.tv_forgetCommit)
	private TextView commit;

	@ViewInject(id = R.id.ed_forgetPsw)
	private AutoClearNoZeroEditText forgetPsw;

	@ViewInject(id = R.id.ed_reforgetPsw)
	private AutoClearNoZeroEditText reForgetPsw;

	private ForgetPswEngin forgetPswEngin;
	
	private String phoneNumber;
	
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_forgetPsw, false, R.string.empty);
		setContentLayout(R.layout.activity_forgetpsw);
	}

	@Override
	protected void initData() {
		// Both extras are read once here from the launching intent and reused on every submit.
		phoneNumber = getIntent().getExtras().getString("FORGET_PHONENUM");
		code=getIntent().getExtras().getString("CODE");
		initNet();
	}

	@SuppressLint("DefaultLocale")
	public void commitClick(View v) {
		// The first field must pass isValidPassword20 and the second must equal it exactly before
		// anything is sent; each failure shows its own toast and stops.
		String forgetPswNum = forgetPsw.getText().toString();
		String reForgetPswNum = reForgetPsw.getText().toString();
		if (!StringDateUtil.isValidPassword20(forgetPswNum)) {
			showToast(R.string.forgetPsw_emptyPsw);
			return;
		}
		if (!forgetPswNum.equals(reForgetPswNum)) {
			showToast(R.string.forgetPsw_psw_inconformity);
			return;
		}
		Account account = new Account();
		account.mobileNumber = phoneNumber;
		// The password is sent Base64-encoded, and the code from the previous step travels as
		// verificationCode.
		account.password = Base64.encode(forgetPswNum);
		account.verificationCode=code;
		forgetPswEngin.submitPasswordReset(account);
		showCustomLoading();
	}

	private void initNet() {
		forgetPswEngin = new ForgetPswEngin() {
			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(json, ForgetPswAct.this);
				// A null entity from verfyState shows a generic error. Otherwise rcode 1 shows the
				// server's resultMsg, and any other rcode counts as success.
				if (netEntity == null) {
					showToast(R.string.error_code);
				} else {
					if (netEntity.rcode != 1) {
						showDialog();
					}else {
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

	private void showDialog() {
		final AuthDialog dialog = new AuthDialog(ForgetPswAct.this);
		dialog.setIcon(R.mipmap.success);
		dialog.setTitle(R.string.forgetPsw_sussess);
		dialog.setCoutent("");
		dialog.show();
		dialog.setFinishedListener(new BaseDialog.OnFinishedListener() {
			@Override
			public void onFinish(String result) {
				dialog.dismiss();
				// Result code 103 goes back to whichever screen started this one.
				setResult(103);
				finish();
			}
		});
	}
}
