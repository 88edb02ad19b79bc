/*
 * Broadcast receiver that registers itself for screen-on and screen-off actions and unregisters
 * itself on request. Its onReceive is empty.
 */
package com.teltavo.sxjf.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.teltavo.common.util.LogUtil;

/**
 * 屏幕开关状态接收者
 * 
 */
public class ScreenActionReceiver extends BroadcastReceiver {
    private String tag = "ScreenActionReceiver";
    

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void registerScreenReceiver(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        LogUtil.d(tag, "注册------广播接收者...");
        context.registerReceiver(this, filter);
    }

    public void unregisterScreenReceiver(Context context) {
        LogUtil.d(tag, "注销------广播接收者...");
        // Call this only after registerScreenReceiver with the same context, because the platform
        // throws for a receiver that is not registered.
        context.unregisterReceiver(this);
    }
}
