/*
 * Validates a real name and ID card number, submits them for real-name verification and reports
 * the outcome in a dialog. authCommit checks the inputs in order, logs a custom statistics event,
 * shows a loading indicator and hands the stored account, with both fields filled in, to the
 * engine built in initNet. The engine's callbacks hide the indicator and either toast a network
 * error or show a result dialog; closing that dialog after a success sets result code 1010 and
 * finishes the screen.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.RealNameAuthEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.ViewPsw;
import com.teltavo.sxjf.widget.dialog.AuthDialog;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.tencent.stat.StatService;

import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 身份认证
 */
public class AuthActivity extends YTZBaseActivity {
	/** 真实姓名 */
	@ViewInject(id = R.id.viewPsw_authName)
	private ViewPsw viewPsw_authName;
	/** 身份证号 */
	@ViewInject(id = R.id.viewPsw_authNO)
	private ViewPsw viewPse_authNo;
	/** 提交 */
	@ViewInject(id = R.id.tv_authCommit, click = "authCommit")
	private TextView authCommit;
	private RealNameAuthEngin realNameAuthEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.auth_title, false, R.string.empty);
		setContentLayout(R.layout.activity_auth);
		// Must run during creation because authCommit calls realNameAuthEngin, which would still
		// be null otherwise.
		initNet();
	}

	/**
	 * Written by the network callback and read later by the dialog's finish listener to decide
	 * whether the screen closes.
	 */
	private boolean isAuth = false;

	public void authCommit(View view) {
		String realName = viewPsw_authName.getTextContent();
		String IDcardNo = viewPse_authNo.getTextContent();
		// Empty checks come before the format checks, and only the first failing check shows a
		// toast; nothing is submitted unless all four pass.
		if (TextUtils.isEmpty(realName)) {
			showToast(R.string.auth_realname_isnull);
		} else if (TextUtils.isEmpty(IDcardNo)) {
			showToast(R.string.auth_idcard_isnull);
		} else if (!StringDateUtil.isChineseOrEnglishName(realName)) {
			showToast(R.string.auth_realname_isformate);
		} else if (!StringDateUtil.isValidIdCard(IDcardNo)) {
			showToast(R.string.auth_idcard_isformate);
		} else {
			/**----腾讯统计代码----*/
			Properties pro = new Properties();
			pro.setProperty("y.smrz.qd", "");
			StatService.trackCustomKVEvent(AuthActivity.this, "y.smrz.qd", pro);

			showCustomLoading();
			Account mAccount = AccountHelper.loadAccount(this);
			mAccount.realName = realName;
			mAccount.idcardNumber = IDcardNo;
			realNameAuthEngin.submitRealName(mAccount);
		}

	}

	@Override
	protected void initData() {

	}

	private void initNet() {
		realNameAuthEngin = new RealNameAuthEngin() {

			@Override
			protected void onHandleComplete(String result) {
				AuthActivity.this.hideCustomLoading();
				// A null entity from verfyState gets the same network-error toast as a failed
				// request.
				NetEntity entity = verfyState(result, AuthActivity.this);
				if (entity == null) {
					AuthActivity.this.showToast(R.string.net_error);
				} else {
					final AuthDialog dialog = new AuthDialog(AuthActivity.this);
					// An rcode other than 1 takes the success branch; rcode 1 shows the failure
					// dialog with the server's resultMsg.
					if (entity.rcode != 1) {
						dialog.setTitle(R.string.auth_success);
						dialog.setIcon(R.mipmap.success);
						isAuth = true;
					} else {
						dialog.setTitle(R.string.auth_failed);
						dialog.setIcon(R.mipmap.error);
						dialog.setCoutent(entity.resultMsg);
						isAuth = false;
					}
					dialog.setFinishedListener(new BaseDialog.OnFinishedListener() {

						@Override
						public void onFinish(String msg) {
							dialog.dismiss();
							if (isAuth) {
								AuthActivity.this.setResult(1010);
								AuthActivity.this.finish();
							}
						}
					});
					dialog.show();
				}

			}

			@Override
			protected void onNetError() {
				AuthActivity.this.hideCustomLoading();
				AuthActivity.this.showToast(R.string.net_error);
			}
		};

	}
}
