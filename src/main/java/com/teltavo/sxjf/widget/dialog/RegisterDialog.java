/*
 * Shows a dialog centered at 70% of the screen width. It has two modes set by setLoginErro: with a
 * value, the content text is hidden and both buttons call toLogin; without one, close calls
 * toHomePage and confirm calls toNameAuth. Each button dismisses after calling back, and the
 * callback is optional.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ScreenUtils;

public class RegisterDialog extends BaseDialog{
	private onDialogCallBack onDialogCallBack;
	private TextView tv_register_commint;
	private TextView tv_register_content;
	private ImageView im_register_close;
	private Context context;
	private String loginErro;
	public RegisterDialog(Context mContext) {
		super(mContext);
		this.context = mContext;
	}

	public interface onDialogCallBack {
		void toLogin();

		void toNameAuth();

		void toHomePage();
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_register);
		// Runs after setContentView, so the window attributes apply to the inflated layout.
		setDialogWindowAttr(RegisterDialog.this, context);
		im_register_close = (ImageView) findViewById(R.id.im_register_close);
		tv_register_content = (TextView) findViewById(R.id.tv_register_content);
		tv_register_commint = (TextView) findViewById(R.id.tv_register_commint);
		// The label and visibility are set only here, so setLoginErro must come before setup for
		// them to change. The click handlers re-read loginErro at click time.
		if (loginErro != null){
			tv_register_content.setVisibility(View.INVISIBLE);
			tv_register_commint.setText("去登录");
		}
		im_register_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogCallBack != null) {
					if (loginErro != null) {
						onDialogCallBack.toLogin();
					} else {
						onDialogCallBack.toHomePage();
					}
				}
				dismiss();
			}
		});
		tv_register_commint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogCallBack != null) {
					if (loginErro != null) {
						onDialogCallBack.toLogin();
					} else {
						onDialogCallBack.toNameAuth();
					}

				}
				dismiss();
			}
		});
	}


	private static void setDialogWindowAttr(Dialog dlg, Context mContext) {
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Multiplying before dividing keeps integer precision: a width of 1080 gives 7560 / 10 =
		// 756.
		lp.width = (ScreenUtils.getScreenWidth(mContext) * 7 / 10); // 宽度
		dlg.getWindow().setAttributes(lp);
	}

	public void setLoginErro(String loginErro) {
		this.loginErro = loginErro;
	}

	public void setOnDialogCallBack(RegisterDialog.onDialogCallBack onDialogCallBack) {
		this.onDialogCallBack = onDialogCallBack;
	}
}
