/*
 * Counts down the wait before a voice verification code can be requested again, posting a message
 * to the given Handler on every tick and once at the end. Each tick sends TICK_MESSAGE with a
 * prompt that includes the seconds left, and the end sends FINISH_MESSAGE with the prompt to
 * request again. With a null handler the timer runs silently.
 */
package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class VoiceCodeTimer extends CountDownTimer {
	private Handler handler;           //处理消息发送
	public static final int  TICK_MESSAGE=1001; //倒计时进行中消息
	public static  int FINISH_MESSAGE=1002;
	
	/**
	 * @param millisInFuture	总计时
     * @param countDownInterval 间隔
	 * @param handler 发送消息的handle
	 */
	public VoiceCodeTimer(long millisInFuture, long countDownInterval,Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		if(handler != null){
			handler.obtainMessage(FINISH_MESSAGE, "点击获取语音验证码").sendToTarget();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(handler != null){
			// Seconds are truncated, so 59,999 ms left shows 59s.
			handler.obtainMessage(TICK_MESSAGE, "您马上会收到一条语音验证码 请注意接听"+(millisUntilFinished/1000)+"s 后重发").sendToTarget();
		}
	}

}
