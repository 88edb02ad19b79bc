/*
 * Cancels every notification this app currently shows, through NotificationManager.cancelAll.
 */
package com.teltavo.sxjf.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送通知处理
 */
public class PushNoticeUtil {

	/** 点开一条推送后，清掉本应用在通知栏中的其余通知 */
	public static void onNoticeClicked(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancelAll();
		}
	}
}
