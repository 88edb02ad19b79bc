/*
 * Broadcast receiver whose onReceive is empty, so any delivered broadcast is ignored.
 */
package com.teltavo.sxjf.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 启动信息接收者
 * 
 */
public class BootedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
