/*
 * Shows the app upgrade download progress on a full-screen loading view. progressReceiver listens
 * for DownloadService.ACTION_PROGRESS on the local broadcast manager from onCreate until
 * onDestroy, and writes either a failure message or the formatted percentage into tv_progress.
 */
package com.teltavo.sxjf.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.upgrade.DownloadService;
import com.teltavo.sxjf.widget.shapeloadingview.LoadingView;

import net.teltavo.common.ui.BaseActivity;

/**
 * @Description: 活动进度
 */
public class LoadingAct extends BaseActivity {
    private LoadingView gift_rain_view;
    private TextView tv_progress;

    /** DownloadService的下载进度：0-100，-1为下载失败 */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a "progress" extra counts as 0 and shows as 0% rather than as a
            // failure.
            int progress = intent.getIntExtra("progress", 0);
            if (progress < 0) {
                tv_progress.setText(R.string.upgrade_failed);
            } else {
                tv_progress.setText(getString(R.string.upgrade_progress, progress));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loadingupdata);
        StatusBarUtil.a(LoadingAct.this, 0xff2196f3,0);

        gift_rain_view = (LoadingView) findViewById(R.id.loadView);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // tv_progress is looked up before the receiver is registered, so no broadcast can arrive
        // while the field is still null.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter(DownloadService.ACTION_PROGRESS));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no progress update is
        // delivered after the views are gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }
}
