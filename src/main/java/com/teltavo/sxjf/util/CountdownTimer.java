/*
 * Countdown timer that forwards each tick to a handler as a MSG_TICK message carrying the
 * remaining time formatted by formatDuration. At the end it sends a MSG_FINISH message with a
 * fixed all-zero string. A null handler makes both callbacks do nothing.
 */
package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时工具
 * 
 */
public class CountdownTimer extends CountDownTimer {

	public static final int MSG_TICK = 0x835;
	public static final int MSG_FINISH = 0x836;

	private final Handler handler;

	public CountdownTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		if (handler != null) {
			handler.obtainMessage(MSG_FINISH, "00天00分00时00分00秒").sendToTarget();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (handler != null) {
			handler.obtainMessage(MSG_TICK, StringDateUtil.formatDuration(millisUntilFinished)).sendToTarget();
		}
	}
}
