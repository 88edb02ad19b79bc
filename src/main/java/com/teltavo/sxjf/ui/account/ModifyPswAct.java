/*
 * Changes the logged-in user's password. saveModifyPsw validates the old password, the new one and
 * its confirmation, then sends them through the ModifyPswEngin built in initNet. On success the
 * saved account is cleared and the screen finishes with result code 2004, so the user has to log
 * in again.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.ModifyPswEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.ViewPsw;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.encryption.Base64;

/**
 * 修改密码
 *
 */
public class ModifyPswAct extends YTZBaseActivity
{
	@ViewInject(id = R.id.viewPsw_oldPsw)
	private ViewPsw viewPsw_oldPsw;
	@ViewInject(id = R.id.viewPsw_newPsw)
	private ViewPsw viewPsw_newPsw;
	@ViewInject(id = R.id.viewPsw_reNewPsw)
	private ViewPsw viewPsw_renewPsw;
	@ViewInject(id = R.id.tv_modifyCommit, click = "saveModifyPsw")
	private TextView tv_modifySave;

	private ModifyPswEngin modifyPswEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleView(R.string.modify_title, false, R.string.empty);
		setContentLayout(R.layout.activity_modifypsw);
	}

	@Override
	protected void initData()
	{
		initNet();
	}

	// 保存
	public void saveModifyPsw(View view)
	{
		String oldPsw = viewPsw_oldPsw.getTextContent();
		String newpsw = viewPsw_newPsw.getTextContent();
		String renewpsw = viewPsw_renewPsw.getTextContent();
		// The checks run in order: empty old or new password, new-password format, new equal to
		// old, then confirmation mismatch. An empty confirmation is caught by the mismatch check,
		// because the new password is already known to be non-empty.
		if (TextUtils.isEmpty(newpsw) || TextUtils.isEmpty(oldPsw))
		{
			showToast(R.string.forgetPsw_emptyPsw);
			return;
		}

		if (!StringDateUtil.isValidPassword20(newpsw))
		{
			showToast(R.string.forgetPsw_formatePsw);
			return;
		}

		if (oldPsw.equals(newpsw))
		{
			showToast("新密码和原密码不能一致");
			return;
		}

		if (!newpsw.equals(renewpsw))
		{
			showToast(R.string.forgetPsw_psw_inconformity);
			return;
		}

		// The stored account is sent with its password field replaced by the encoded old password,
		// and the encoded new password is passed separately.
		Account account = AccountHelper.loadAccount(this);
		account.password = Base64.encode(oldPsw);

		modifyPswEngin.submitModifyPassword(account, Base64
				.encode(newpsw));
		showCustomLoading();

	}

	private void initNet()
	{
		modifyPswEngin = new ModifyPswEngin()
		{
			@Override
			protected void onHandleComplete(String str)
			{
				hideCustomLoading();
				NetEntity ne = verfyState(str, ModifyPswAct.this);
				if (ne == null)
				{
					showToast(R.string.error_data);
					return;
				}
				else if (ne.rcode == 1)
				{
					showToast("修改密码失败！");

				}
				else
				{
					showToast("修改密码成功请重新登陆");
					AccountHelper.clearAccount(ModifyPswAct.this);
					setResult(2004);
					finish();
				}
			}

			@Override
			protected void onNetError()
			{
				hideCustomLoading();
				showToast(R.string.net_error);

			}
		};
	}

}
