/*
 * Contact-us screen. initContentView sets the layout, and loadData writes the hotline number from
 * the TEL string resource into the phone label. The ViewInject click attributes name the handlers
 * by string: toTelClick opens the dialer, and toServiceClick shows the QQ service dialog.
 */
package com.teltavo.sxjf.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.widget.dialog.QQServiceDialog;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 了解平台：联系我们（客服热线、QQ客服）
 */
public class NewLianxiUsFragment extends BaseFragment {

	@ViewInject(id = R.id.tv_lianxi_tel, click = "toTelClick")
	private TextView tv_tel;
	@ViewInject(id = R.id.tv_lianxi_service, click = "toServiceClick")
	private TextView tv_service;

	@Override
	protected void initContentView() {
		setContentView(R.layout.fragment_new_lianxi);
	}

	@Override
	protected void loadData() {
		tv_tel.setText("客服热线：" + getString(R.string.TEL));
	}

	/** 拨打客服热线：只打开拨号界面 */
	public void toTelClick(View view) {
		try {
			// ACTION_DIAL only fills in the number and the user still presses call, so no call
			// permission is needed; the tel: URI reuses the same TEL resource as the label.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.TEL))));
		} catch (ActivityNotFoundException e) {
			// No dialer on this device; nothing to open.
		}
	}

	/** QQ客服 */
	public void toServiceClick(View view) {
		new QQServiceDialog(getMyActivity()).show();
	}
}
