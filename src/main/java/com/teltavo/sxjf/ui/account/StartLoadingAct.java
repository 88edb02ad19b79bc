/*
 * Shows the splash picture passed in the "SPLASHENTITY" intent extra using Glide, then after 3000
 * ms opens the main screen. If a gesture password is set, it opens gesture verification instead,
 * with FIRST_LUACHER_APP set to 1.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.SplashPageEntity;
import com.teltavo.sxjf.net.account.SplashPageEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.MainActivity;

import net.teltavo.common.ui.BaseActivity;

/**
 * 加载页
 * 
 *
 */
public class StartLoadingAct extends BaseActivity {

	private ImageView mIm_strtLaoding;
	// 启动页
	private SplashPageEntity splashPageEntity;
	private SplashPageEngin splashPageEngin;
	private boolean isFristLaucher;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2: // 最新的启动页
				if (TextUtils.isEmpty(AccountHelper.getGesturePsw(StartLoadingAct.this))) {
					startActivity(MainActivity.class);
				} else {
					getExtras().putInt("FIRST_LUACHER_APP", 1);
					startActivity(GestureVerifyActivity.class);
				}
				break;
			default:
				break;
			}
			// finish runs after every message, including codes other than 2.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_startloading);
		mIm_strtLaoding = (ImageView) findViewById(R.id.im_startloading);
		// The starting intent must carry extras holding a serialized SplashPageEntity under this
		// key.
		splashPageEntity = (SplashPageEntity) getIntent().getExtras().getSerializable("SPLASHENTITY");
		Glide.with(this.getApplicationContext()).load(splashPageEntity.getPictureUrl()).into(mIm_strtLaoding);
		mHandler.sendEmptyMessageDelayed(2, 3000L);
	}

}
