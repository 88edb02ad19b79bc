/*
 * Runs the login screen: it pre-fills the saved phone number in masked form, checks the typed
 * phone and password, and sends them through the LoginEngin built in initNet. The outcome arrives
 * in that engine's callbacks. On success the returned account is saved through AccountHelper. The
 * isLogin flag picks where every exit goes, whether success, the close button, the title back
 * action or the hardware back key: with isLogin true the screen returns RESULT_OK to its caller,
 * otherwise it opens MainActivity, and in both cases it finishes.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.LoginEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.AutoClearNoZeroEditText;
import com.teltavo.sxjf.widget.dialog.LoginDialog;
import com.tencent.stat.StatService;

import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.encryption.Base64;

/**
 * 登录
 *
 */
public class LoginAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener
{
	// 手机号码
	@ViewInject(id = R.id.ed_login_phone)
	private AutoClearNoZeroEditText loginPhone;
	// 密码
	@ViewInject(id = R.id.ed_login_password)
	private AutoClearEditText loginPassword;
	// 用户注册
	@ViewInject(id = R.id.tv_toRegister, click = "registerAccount")
	private TextView register;
	@ViewInject(id = R.id.tv_login_forgetpsw, click = "toFindPswClick")
	private TextView tv_login_forgetpsw;
	@ViewInject(id = R.id.iv_icon)
	private ImageView iv_icon;
	@ViewInject(id = R.id.img_close, click = "closeActivityClick")
	private ImageView img_close;
	@ViewInject(id = R.id.tv_login, click = "login")
	private TextView login;
	@ViewInject(id = R.id.cb_showpsw)
	private CheckBox showPsw;
	private LoginEngin loginEngin;
	/**
	 * Read from the "isLogin" extra in initData; stays false when the intent has no extras.
	 */
	private boolean isLogin = false;
	private String phoneNumber;
	/**
	 * Masked form of phoneNumber, which afterTextChanged uses to tell the untouched prefill apart
	 * from edited text.
	 */
	private String spliteNumber;

	/**
	 * The number that login actually submits, kept in a field so the success callback saves that
	 * same number.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitleView(R.string.login, true, R.string.login_forgetPsw);
		titleRl.setVisibility(View.GONE);
		setContentLayout(R.layout.activity_login);
		findView();

		StatusBarUtil.a(this, -1, 0);
	}

	@Override
	protected void initData()
	{
		Intent intent = getIntent();

		// The field shows only the masked number, while the full number stays in phoneNumber for
		// login to swap back in.
		phoneNumber = AccountHelper.getPhoneNumber(this);
		spliteNumber = StringDateUtil.maskPhone(phoneNumber);
		loginPhone.setText(StringDateUtil.maskPhone(phoneNumber));

		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			isLogin = bundle.getBoolean("isLogin");
		}

		initNet();
		// 设置选择框的监听事件
		showPsw.setOnCheckedChangeListener(this);
		loginPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{

			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Text that still holds '*' but differs from the masked prefill means the user
				// edited a masked number, and its digits can't be recovered. The field is
				// therefore cleared so the number is typed again in full. An empty field or the
				// untouched prefill is left as it is.
				if(!TextUtils.isEmpty(s.toString()) && !s.toString().equals(spliteNumber)){
					if(s.toString().contains("*")){
						loginPhone.setText("");
						return;
					}
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
								 boolean isChecked)
	{
				// Checked shows the password as plain text and unchecked hides it again; only the
				// input type changes, never the entered text.
				if (isChecked)
				{
					loginPassword
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				else
				{
					loginPassword
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
	}

	/**
	 * 注册
	 *
	 * @param view
	 */
	public void registerAccount(View view)
	{
		Properties prop = new Properties();
		prop.setProperty("y.dl.zc", "");
		StatService.trackCustomKVEvent(this, "y.dl.zc", prop);

		// Request code 2003 is the one onActivityResult checks for the register flow's result
		// codes.
		startActivityForResult(RegisterOneAct.class, 2003);
	}

	/**
	 * 找回密码
	 *
	 * @param view
	 */
	public void toFindPswClick(View view)
	{
		startActivity(ForgetPswOneAct.class);
	}

	/**
	 * 登录点击
	 *
	 * @param view
	 */
	@SuppressLint("DefaultLocale")
	public void login(View view)
	{
		phone =
				loginPhone.getText().toString();
		// A field holding '*' with exactly 11 characters is taken as the masked prefill, and the
		// stored full number replaces it. Any other text is validated exactly as typed.
		if(phone.contains("*") && phone.length() == 11){
			phone = phoneNumber;
		}
		String passWord = loginPassword.getText().toString();
		if (!StringDateUtil.isPhoneNumber(phone))
		{
			showToast(R.string.login_phone_formaterror);
			return;
		}
		// The phone number is checked first and the password second, so only one toast appears and
		// nothing is sent until both checks pass.
		if (TextUtils.isEmpty(passWord) || !StringDateUtil.isValidPassword(passWord))
		{
			showToast(R.string.login_psw_formateerror);
			return;
		}
		Properties prop = new Properties();
		prop.setProperty("y.dl.dl", "");
		StatService.trackCustomKVEvent(this, "y.dl.dl", prop);

		Account account = new Account();
		account.mobileNumber = phone;
		account.password = Base64.encode(passWord);

		loginEngin.submitLogin(account);
		// The loading view stays until hideCustomLoading runs in one of the two LoginEngin
		// callbacks.
		showCustomLoading();
	}

	/**
	 * 关闭
	 *
	 * @param view
	 */
	public void closeActivityClick(View view)
	{
		if (isLogin)
		{
			setResult(RESULT_OK);
		}
		else
		{
			startActivity(MainActivity.class);
		}
		finish();
	}

	@Override
	public void onBack(View view)
	{
		if (isLogin)
		{
			setResult(RESULT_OK);
		}
		else
		{
			startActivity(MainActivity.class);
		}
		finish();
	}

	// android 系统在点返回键时自动调用此方法, 进行点返回键的基本操作
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		boolean i = false;
		// A back-key press is consumed by returning true and exits the same way as
		// closeActivityClick; every other key gives false.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			if (isLogin)
			{
				setResult(RESULT_OK);
			}
			else
			{
				startActivity(MainActivity.class);
			}
			finish();
			return true;
		}
		return i;
	}

	private void initNet()
	{
		loginEngin = new LoginEngin()
		{
			@Override
			protected void onHandleComplete(String str)
			{
				hideCustomLoading();
				NetEntity ne = verfyState(str, LoginAct.this);
				// A null result from verfyState is reported as a server error, and the screen
				// stays open.
				if (ne == null)
				{
					showToast("服务器异常");
					return;
				}
				else if (ne.rcode == 1)
				{
					loginPassword.setText("");
					LoginDialog dialog = new LoginDialog(LoginAct.this);
					dialog.setContent(ne.resultMsg);
					dialog.show();
					return;
				}
				// For any other rcode, ne.data is parsed into an Account and saved, and
				// savePswTimes stores 5 before the number is saved and the screen exits.
				Account account = JSON.parseObject(ne.data, Account.class);
				AccountHelper.saveAccount(LoginAct.this, account);
				AccountHelper.savePswTimes(LoginAct.this, 5);
				AccountHelper.savePhoneNumber(LoginAct.this,phone);

				if (!isLogin)
				{
					startActivity(MainActivity.class);
				}
				else
				{
					setResult(RESULT_OK);
				}

				finish();

			}

			@Override
			protected void onNetError()
			{
				hideCustomLoading();
				showToast(R.string.net_error);

			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// From the register flow, result 2000 only closes this screen, while 1009 opens
		// MainActivity first; any other result leaves it open.
		if (requestCode == 2003 && resultCode == 2000)
		{
			finish();
		}
		if (requestCode == 2003 && resultCode == 1009)
		{
			startActivity(MainActivity.class);
			finish();
		}

	}

	private void findView()
	{
		// Sets iv_icon's top margin and its width and height through ScreenAdapter2, using the
		// fractions given here.
		ScreenAdapter2 sa = new ScreenAdapter2(this);
		sa.setScaledMargins(iv_icon, 0, 0.118f, 0, 0);
		sa.setLayoutSize(iv_icon, 0.202f, 0.202f);

	}

}
