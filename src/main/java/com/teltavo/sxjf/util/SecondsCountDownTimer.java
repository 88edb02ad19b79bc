/*
 * Forwards CountDownTimer callbacks to a Handler as messages, so the Handler's thread updates the
 * seconds label; with a null handler the callbacks do nothing.
 */
package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 启动页秒数倒计时：每秒发 MSG_TICK（obj 为剩余秒数文字，如 "3s"），结束发 MSG_FINISH
 */
public class SecondsCountDownTimer extends CountDownTimer {

	public static final int MSG_TICK = 1201;
	public static final int MSG_FINISH = 1202;

	private Handler handler;

	public SecondsCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (handler != null) {
			// 向上取整，4000 ms 的倒计时依次显示 4s、3s、2s、1s
			handler.obtainMessage(MSG_TICK, ((millisUntilFinished + 999) / 1000) + "s").sendToTarget();
		}
	}

	@Override
	public void onFinish() {
		if (handler != null) {
			// onTick only receives positive remaining time, so with ceiling rounding it shows at
			// least "1s", and "0s" comes only from here.
			handler.obtainMessage(MSG_FINISH, "0s").sendToTarget();
		}
	}
}
