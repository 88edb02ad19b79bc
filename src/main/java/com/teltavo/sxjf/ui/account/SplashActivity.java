/*
 * Runs the launch screen: it asks for gesture verification first if a gesture password exists,
 * then either shows the cached splash image with a countdown or moves on after a delay. The
 * destination is the first-run guide or the main screen. While this happens, the latest splash
 * settings are fetched and cached whenever their time differs from the cached copy, which affects
 * later launches only. mHandler turns message codes into navigation, and mBannerHandler receives
 * ticks and the finish signal from SecondsCountDownTimer.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.SplashPageEntity;
import com.teltavo.sxjf.net.account.SplashPageEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.main.SplashDetailsAct;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.SecondsCountDownTimer;
import com.teltavo.sxjf.util.StatusBarHelper;

import net.teltavo.common.ui.BaseActivity;

/**
 * 启动页
 *
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    // 是否有新的启动页图片需要加载
    private boolean isLoading = false;
    // 是否已启动过
    private boolean isFristLaucher;
    /**
     * Disabled until the first countdown tick, so a tap before the image appears does nothing.
     */
    private ImageView mIm_strtLaoding;
    // 倒计时
    private TextView mTv_time;
    private LinearLayout mLl_jump;
    // 启动页
    private SplashPageEntity splashPageEntity;
    private SplashPageEngin splashPageEngin;
    private SecondsCountDownTimer timer;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent after a one-second delay; it starts a 4000 ms countdown that ticks every
                // 1000 ms and reveals the skip control.
                case 1: // 启动页图片,先加载页面
                    ImageLoaderHelper.displayFadeImage(splashPageEntity.getPictureUrl(), mIm_strtLaoding);
                    timer = new SecondsCountDownTimer(4000L, 1000L, mBannerHandler);
                    timer.start();
                    mLl_jump.setVisibility(View.VISIBLE);
                    break;
                case 2: // 第一次安装，进入引导页面
                    startActivity(FirstLeadAct.class);
                    fadAnimation();
                    finish();
                    break;
                case 3: // 已启动过
                    startActivity(MainActivity.class);
                    fadAnimation();
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * 倒计时handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mBannerHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message message) {
            // Message 1201 is a tick whose obj holds the text for the countdown label, and it also
            // enables taps on the image.
            if (message.what == 1201) {
                mTv_time.setText(message.obj.toString());
                mIm_strtLaoding.setEnabled(true);
            } else if (message.what == SecondsCountDownTimer.MSG_FINISH) {
                // When the countdown finishes, navigation happens with no delay, and the timer
                // reference is cleared.
                toActivty(0);
                stopTimer();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 沉浸式状态栏
        StatusBarHelper.setStatusBarDark(this, true);
        StatusBarUtil.b(this, 0, null);
        mIm_strtLaoding = (ImageView) findViewById(R.id.im_startloading);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mLl_jump = (LinearLayout) findViewById(R.id.ll_jump);
        mLl_jump.setOnClickListener(this);
        mIm_strtLaoding.setOnClickListener(this);
        mIm_strtLaoding.setEnabled(false);

        // Loaded before the gesture check because initLuancher and onClick both read it, whichever
        // path runs.
        splashPageEntity = AccountHelper.loadSplash(this);
        // 设置过手势密码时先验证手势密码
        if (!TextUtils.isEmpty(AccountHelper.getGesturePsw(this))) {
            // Request code 5000 resumes the launch in onActivityResult whatever the result code
            // is.
            startActivityForResult(GestureVerifyActivity.class, 5000);
        } else {
            initLuancher();
        }
    }

    /**
     * 进入闪屏页 进行的操作
     */
    private void initLuancher() {
        // With no cached image URL, or with state 1, the image is skipped and navigation waits
        // 2000 ms.
        if (TextUtils.isEmpty(splashPageEntity.getPictureUrl()) || splashPageEntity.getState() == 1) {
            toActivty(2000);
        } else {
            mHandler.sendEmptyMessageDelayed(1, 1 * 1000);
        }
        initNet();
        // The reply only updates the cache and never changes the path already chosen for this
        // launch.
        splashPageEngin.requestSplashPage();
    }

    private void initNet() {
        splashPageEngin = new SplashPageEngin() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String resp) {
                NetEntity netEntity = verfyState(resp, getApplicationContext());
                if (netEntity == null || netEntity.rcode == 1) {
                } else {
                    SplashPageEntity splashPageEntity = JSON.parseObject(netEntity.data, SplashPageEntity.class);
                    if (splashPageEntity == null) {
                        return;
                    }
                    // Saved when the cached entry has no time or a different one; for example, a
                    // cached time of "A" and a fetched time of "B" save the new entry and set
                    // isLoading.
                    if (TextUtils.isEmpty(SplashActivity.this.splashPageEntity.getTime())
                            || !SplashActivity.this.splashPageEntity.getTime().equals(splashPageEntity.getTime())) {
                        AccountHelper.saveSplash(getApplicationContext(), splashPageEntity);
                        isLoading = true;
                    }
                }
            }
        };
    }

    /**
     * 进入指定界面
     *
     * @param delayMillis 延迟毫秒数
     */
    private void toActivty(int delayMillis) {
        // isFirstLaunch returning false sends code 2, the guide; true sends code 3, the main
        // screen.
        isFristLaucher = AccountHelper.isFirstLaunch(this);
        if (!isFristLaucher) {// 是否是第一次打开软件
            mHandler.sendEmptyMessageDelayed(2, delayMillis);
        } else {
            mHandler.sendEmptyMessageDelayed(3, delayMillis);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Pending delayed messages are removed so navigation cannot fire after this activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        mBannerHandler.removeCallbacksAndMessages(null);
        // Runs only when this launch saved a newer splash entry, passing its picture URL to
        // ImageLoaderHelper.displayArgbImage.
        if (isLoading) {
            ImageLoaderHelper.displayArgbImage(AccountHelper.loadSplash(getApplicationContext()).getPictureUrl(), mIm_strtLaoding);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_startloading:
                // A tap on the image does nothing unless a content URL exists; a missing title is
                // passed as an empty string.
                if (!TextUtils.isEmpty(splashPageEntity.getContentUrl())) {
                    getExtras().putString("titleName",
                            TextUtils.isEmpty(splashPageEntity.getTitle()) ? "" : splashPageEntity.getTitle());
                    getExtras().putString("htmlData", splashPageEntity.getContentUrl());
                    startActivity(SplashDetailsAct.class);
                    stopTimer();
                    fadAnimation();
                    finish();
                }
                break;
            case R.id.ll_jump:
                // Skip navigates immediately and stops the countdown so its finish message cannot
                // navigate a second time.
                toActivty(0);
                stopTimer();
                break;
            default:
                break;
        }
    }

    private void fadAnimation() {
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000) {
            initLuancher();
        }
    }
}
