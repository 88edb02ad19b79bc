package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 短信验证码重发倒计时：每秒发 MSG_TICK（obj 为按钮文字），结束发 MSG_FINISH（obj 为恢复后的按钮文字）。
 * 消息码和 VoiceCodeTimer 相同，两者可共用一个 Handler 的判断。
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {

	public static final int MSG_TICK = 1001;
	public static final int MSG_FINISH = 1002;

	private Handler handler;

	/**
	 * @param millisInFuture    总计时
	 * @param countDownInterval 间隔
	 * @param handler           接收消息的 handler
	 */
	public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (handler != null) {
			handler.obtainMessage(MSG_TICK, (millisUntilFinished / 1000) + "s后重新获取").sendToTarget();
		}
	}

	@Override
	public void onFinish() {
		if (handler != null) {
			handler.obtainMessage(MSG_FINISH, "重新获取验证码").sendToTarget();
		}
	}
}
