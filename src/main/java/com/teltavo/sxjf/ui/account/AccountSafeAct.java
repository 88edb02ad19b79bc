/*
 * Shows whether a gesture password is set and sends a tap on the toggle to the screen that
 * verifies it or the one that creates it. onResume reads the stored password into gesturePsw and
 * redraws the toggle and label, and onClick then branches on that cached value, so the state shown
 * and the action taken come from the same read.
 */
package com.teltavo.sxjf.ui.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @Desc：账户安全页面--手势密码
 */
public class AccountSafeAct extends YTZBaseActivity implements View.OnClickListener {
	private String gesturePsw;
	@ViewInject(id = R.id.toggle)
	private ToggleButton toggle;
	@ViewInject(id = R.id.rela_gesturepsw)
	private RelativeLayout gesturePswRl;
	@ViewInject(id = R.id.tv_checked)
	private TextView checkedTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_safe, false, R.string.empty);
		setContentLayout(R.layout.activity_account_safe);
	}

	@Override
	protected void initData() {
		toggle.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the toggle reflects any change made on the verify or edit
		// screen once the user returns here.
		gesturePsw = AccountHelper.getGesturePsw(this);
		Drawable right = getResources().getDrawable(R.mipmap.ic_check);
		// setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum size
		// first or the check icon would not appear.
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		if(TextUtils.isEmpty(gesturePsw)){
			toggle.setChecked(false);
			checkedTv.setText("关闭");
			checkedTv.setCompoundDrawables(null, null, null, null);
		} else {
			toggle.setChecked(true);
			checkedTv.setText("");
			checkedTv.setCompoundDrawables(null, null, right, null);
		}
	}
	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(gesturePsw)){
			getExtras().putInt("CLOSE_GESTURE_PSW", 1);
			startActivity(GestureVerifyActivity.class);
		}else {
			startActivity(GestureEditActivity.class);
		}
	}
}
