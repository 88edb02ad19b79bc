/*
 * Counts down with Android's CountDownTimer and turns each tick and the finish into a Handler
 * message whose object is the remaining time as a string. The highlight flag fixed at construction
 * picks which pair of message codes is sent, so one handler can tell highlighted timers from plain
 * ones. With a null handler the timer still runs but sends nothing.
 */
package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class CodeCountDownTimer extends CountDownTimer {
	
	 /**
	  * Plain timers send MSG_TICK and MSG_FINISH; highlighted timers send the two _HIGHLIGHT codes
	  * instead.
	  */
	 public static final int MSG_TICK = 1101;
     
     public static final int MSG_FINISH = 1102;

     public static final int MSG_TICK_HIGHLIGHT = 1103;

     public static final int MSG_FINISH_HIGHLIGHT = 1104;

     /**
      * Per instance, so every timer reports to the handler and highlight value it was
      * constructed with.
      */
     private Handler handler;

     private boolean highlight;

     public CodeCountDownTimer(long millsInFuture, long countDownInterval, boolean hightlight,Handler handler) {
         super(millsInFuture, countDownInterval);
         this.handler = handler;
         this.highlight = hightlight;
     }

     @Override
     public void onFinish() {
         if (handler != null) {
             if (highlight) {
                 // The finish message carries a fixed zeroed string rather than a formatDuration
                 // result, so the receiver shows all-zero fields at the end.
                 handler.obtainMessage(MSG_FINISH_HIGHLIGHT, "00天00分00时00分00秒").sendToTarget();
             } else {
                 handler.obtainMessage(MSG_FINISH, "00天00分00时00分00秒").sendToTarget();
             }
         }
     }

     @Override
     public void onTick(long leftTimeInMill) {
         if (handler != null) {
             if (highlight) {
                 // Each tick formats the remaining milliseconds through
                 // StringDateUtil.formatDuration before sending, so receivers get display text
                 // rather than a number.
                 handler.obtainMessage(MSG_TICK_HIGHLIGHT, StringDateUtil.formatDuration(leftTimeInMill)).sendToTarget();
             } else {
                 handler.obtainMessage(MSG_TICK, StringDateUtil.formatDuration(leftTimeInMill)).sendToTarget();
             }
         }
     }
 }
