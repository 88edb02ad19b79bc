/*
 * Unlock screen that checks a drawn gesture against the pattern stored by AccountHelper and acts
 * on the outcome according to two intent flags. With FIRST_LUACHER_APP set to 1, a match opens
 * MainActivity, or SplashDetailsAct when both htmlData and titleName were passed. With
 * CLOSE_GESTURE_PSW set to 1, a match clears the stored gesture. The remaining attempt count is
 * saved through AccountHelper, reloaded in onResume, lowered on each miss and reset to 5 on
 * success or when tries run out. Tapping the other-account text, or running out of tries in the
 * normal flow, clears the account and gesture and opens LoginAct.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.statusbar.tint.StatusBarTint;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ActivityStack;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ToastUtil;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.main.SplashDetailsAct;
import com.teltavo.sxjf.widget.CircleImageView;
import com.teltavo.sxjf.widget.gestureview.GestureContentView;
import com.teltavo.sxjf.widget.gestureview.GestureDrawline;

//验证手势密码
public class GestureVerifyActivity extends Activity implements View.OnClickListener {
	public static final String FIRST_LUACHER_APP = "FIRST_LUACHER_APP";
	public static final String CLOSE_GESTURE_PSW = "CLOSE_GESTURE_PSW";
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	// 手势
	private GestureContentView mGestureContentView;
	// 用户头像
	private CircleImageView mImgUserLogo;
	// 其他账户登录
	private TextView mTextOther;
	// 提示
	private TextView mTextTip;
	// 手机号码
	private TextView mTextPhoneNumber;
	// 手势密码显示区域
	private FrameLayout mGestureContainer;
	// 首次启动app入口状态
	private int firstLuacherState, closeGesturePsw;
	private long exitTime = 0;
	private StatusBarTint tintManager;
	private int inputCount;
	private String htmlData, titleName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.initWindow();
		setContentView(R.layout.activity_gesture_verify);
		// 顶部部分侵入沉浸状态栏
		com.jaeger.library.StatusBarUtil.a(this, Color.WHITE, 0);
		// Both flags default to -1 when absent, so a plain launch matches neither branch in
		// checkedSuccess and a correct gesture only resets the count and finishes.
		firstLuacherState = this.getIntent().getIntExtra(FIRST_LUACHER_APP, -1);
		closeGesturePsw = this.getIntent().getIntExtra(CLOSE_GESTURE_PSW, -1);
		if (getIntent().getExtras() != null) {
			htmlData = this.getIntent().getStringExtra("htmlData");
			titleName = this.getIntent().getStringExtra("titleName");
		}
		setUpViews();
		setUpListeners();
	}

	private void setUpViews() {
		mImgUserLogo = (CircleImageView) findViewById(R.id.user_logo);
		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextOther = (TextView) findViewById(R.id.text_other_account);

		// With no saved account, the avatar and number views keep their layout defaults.
		Account account = AccountHelper.loadAccount(this);
		if (account != null) {
			ImageLoaderHelper.displayHeatImage(account.currentHeadimg,
					mImgUserLogo);
			mTextPhoneNumber
					.setText(StringDateUtil.maskPhone(account.nickname));
		}

		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(GestureVerifyActivity.this,
				true, AccountHelper.getGesturePsw(this),
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {
					}

					@Override
					public void checkedSuccess() {
						mGestureContentView.clearDrawlineState(0L);
						// The launch flag is checked before the close flag, so if both are 1 the
						// gesture is kept and the next screen opens.
						if (firstLuacherState == 1) {
							Intent intent;
							if (!TextUtils.isEmpty(htmlData)
									&& !TextUtils.isEmpty(titleName)) {
								Bundle mBundle = new Bundle();
								mBundle.putString("titleName", titleName);
								mBundle.putString("htmlData", htmlData);
								intent = new Intent(GestureVerifyActivity.this,
										SplashDetailsAct.class);
								intent.putExtras(mBundle);
							} else {
								intent = new Intent(GestureVerifyActivity.this,
										MainActivity.class);
							}
							GestureVerifyActivity.this.startActivity(intent);
							overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
						} else if (closeGesturePsw == 1) {
							// Saving an empty string is how the stored gesture is cleared; the
							// logout paths below use the same call.
							AccountHelper.saveGesturePsw(
									GestureVerifyActivity.this, "");
						}

						// A successful match restores the full allowance of 5 tries, whichever
						// branch ran.
						AccountHelper.savePswTimes(
								GestureVerifyActivity.this,
								5);
						finish();
					}

					@Override
					public void checkedFail() {
						mGestureContentView.clearDrawlineState(500L);
						// inputCount comes from onResume rather than a fresh 5, so misses carry
						// over between visits. For example, a stored 3 becomes 2 and the tip says
						// 2 tries remain. At 0 the tip is not updated here and the branches below
						// take over.
						inputCount--;
						mTextTip.setVisibility(View.VISIBLE);
						if (inputCount > 0) {
							mTextTip.setText("绘制错误,还可以再输入"
									+ inputCount
									+ "次");
						}
						Animation shake = AnimationUtils.loadAnimation(
								GestureVerifyActivity.this, R.anim.shake);
						mTextTip.startAnimation(shake);
						// Saving after every miss lets onResume restore the lowered count if the
						// screen is left and reopened.
						AccountHelper.savePswTimes(
								GestureVerifyActivity.this, inputCount);
						// In the unlock flow, running out of tries logs the user out fully:
						// account and gesture are cleared, the count is reset and LoginAct opens.
						if (inputCount <= 0 && closeGesturePsw != 1) {
							mTextTip.setText("绘制错误次数过多，输入登录密码后登录");
							ToastUtil.showToast(GestureVerifyActivity.this,
									"手势密码已关闭，请重新登陆", Toast.LENGTH_LONG);
							AccountHelper
									.clearAccount(GestureVerifyActivity.this);
							AccountHelper.saveGesturePsw(
									GestureVerifyActivity.this, "");
							AccountHelper.savePswTimes(
									GestureVerifyActivity.this,
									5);
							Intent intent = new Intent(
									GestureVerifyActivity.this, LoginAct.class);
							startActivity(intent);
							finish();
						} else if (inputCount <= 0 && closeGesturePsw == 1) {
							ToastUtil.showToast(GestureVerifyActivity.this,
									"绘制错误次数过多，已退出", Toast.LENGTH_LONG);
							AccountHelper.savePswTimes(
									GestureVerifyActivity.this,
									5);
							finish();
						}
					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners() {
		// 设置其他账号点击
		mTextOther.setOnClickListener(this);
	}

	/**
	 * Only mTextOther registers this listener, so any click here means switching account: the
	 * saved account and gesture are cleared before LoginAct opens.
	 */
	@Override
	public void onClick(View v) {
		// 其他账号登录
		AccountHelper.clearAccount(GestureVerifyActivity.this);
		AccountHelper.saveGesturePsw(GestureVerifyActivity.this, "");
		startActivity(new Intent(this, LoginAct.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 处理连续输错5次后彻底退出登录
		inputCount = AccountHelper.getPswTimes(this);
	}

	/**
	 * 处理返回键，两次返回退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first back press shows the toast and records the time.
			// A second press within 2000 ms, for example 1500 ms later, closes this and every
			// stacked activity. A press 2500 ms later only shows the toast again.
			if (System.currentTimeMillis() - exitTime > 2000L) {
				ToastUtil.showToastResource(GestureVerifyActivity.this,
						R.string.exitApp, Toast.LENGTH_LONG);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				YTZApplication.isDebugReport = false;
				ActivityStack.getInstance().finishAllNonNull();
			}
			// Back key-downs are consumed; every other key returns false without reaching the
			// superclass handler.
			return true;
		}
		return false;
	}

	@SuppressLint({ "InlinedApi", "ResourceAsColor" })
	private void initWindow() {
		// Translucent status and navigation flags are only set on API 19 or later; below that the
		// window keeps its defaults and tintManager stays null.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new StatusBarTint(this);
			tintManager.setTintColor(Color.WHITE);// 设置状态栏颜色
			tintManager.setTintEnabled(true);
		}

	}
}
