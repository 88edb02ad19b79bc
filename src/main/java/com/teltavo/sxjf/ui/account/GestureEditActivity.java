/*
 * Collects a new gesture pattern twice through a GestureContentView placed in the container. The
 * first valid drawing is kept in firstCode and the second is compared with it. A match saves the
 * pattern and the value 5 through AccountHelper and closes the screen. A short drawing or a
 * mismatch shows a shaking tip and clears the lines after 500 ms.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.gestureview.GestureContentView;
import com.teltavo.sxjf.widget.gestureview.GestureDrawline;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 设置手势密码：画一次，再画一次确认；两次一致才保存。至少连接 4 个点。
 */
public class GestureEditActivity extends YTZBaseActivity {

	private static final int MIN_POINTS = 4;

	// 提示
	@ViewInject(id = R.id.text_tip)
	private TextView mTextTip;
	// 手势密码显示区域
	@ViewInject(id = R.id.gesture_container)
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	// 第一次画的图案，为 null 表示还没画
	private String firstCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("设置手势密码", false, R.string.empty);
		setContentLayout(R.layout.activity_gesture_edit);
	}

	@Override
	protected void initData() {
		mTextTip.setText("请绘制解锁图案");
		// Only onGestureCodeInput does work here; checkedSuccess and checkedFail are left empty.
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

			@Override
			public void onGestureCodeInput(String inputCode) {
				// The length of inputCode is compared with MIN_POINTS, so a three-point drawing is
				// rejected before it can become firstCode.
				if (inputCode.length() < MIN_POINTS) {
					showError("至少连接" + MIN_POINTS + "个点，请重新绘制");
				} else if (firstCode == null) {
					firstCode = inputCode;
					mTextTip.setText("请再次绘制解锁图案");
					// The lines are cleared at once (0 ms) so the user can start the confirming
					// drawing.
					mGestureContentView.clearDrawlineState(0L);
				} else if (firstCode.equals(inputCode)) {
					AccountHelper.saveGesturePsw(GestureEditActivity.this, inputCode);
					AccountHelper.savePswTimes(GestureEditActivity.this, 5);
					mGestureContentView.clearDrawlineState(0L);
					showToast("手势密码设置成功");
					finish();
				} else {
					// A mismatch goes back to the first step, so the user must draw both patterns
					// again, not only the second.
					firstCode = null;
					showError("与上一次绘制不一致，请重新绘制");
				}
			}

			@Override
			public void checkedSuccess() {
			}

			@Override
			public void checkedFail() {
			}
		});
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void showError(String tip) {
		mTextTip.setText(tip);
		mTextTip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		mGestureContentView.clearDrawlineState(500L);
	}
}
