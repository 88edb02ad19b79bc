/*
 * Shows a message dialog from R.layout.dialog_login whose text comes from setContent and whose
 * commit button dismisses it.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 登录失败提示框：显示服务器返回的原因，点"确定"关闭。
 */
public class LoginDialog extends BaseDialog {

	private TextView contentTv;
	private String content;

	public LoginDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_login);
		contentTv = (TextView) findViewById(R.id.tv_content);
		// content is still null here if setContent has not been called yet.
		contentTv.setText(content);
		findViewById(R.id.tv_dialog_commit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 每次调用都会更新显示的文字，已经显示过的对话框再次 show() 时也是新内容
	 */
	public void setContent(String content) {
		this.content = content;
		// contentTv is null until setCustomView has run; the stored content is applied there
		// instead.
		if (contentTv != null) {
			contentTv.setText(content);
		}
	}

}
