/*
 * Broadcast receiver that writes one fixed error-level log line for each broadcast and reads
 * nothing from the intent.
 */
package com.teltavo.sxjf.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.teltavo.common.util.LogUtil;

/**
 * 网络改变监听
 * 
 */
public class NetworkBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e("网络改变", "s--------------------------------------------");
	}
}
