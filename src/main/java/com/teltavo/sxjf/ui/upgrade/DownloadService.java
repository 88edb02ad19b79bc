/*
 * Each start request hands one download to the shared ThreadManager executor, so onStartCommand
 * returns at once while the file is fetched. Progress leaves through sendProgress. When that
 * download ends, the worker stops the service for its own startId.
 */
package com.teltavo.sxjf.ui.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.teltavo.sxjf.core.NetService;
import com.teltavo.sxjf.core.ThreadManager;

import java.io.File;

/**
 * 下载新版本安装包：UpgradeDialog带"url"启动。后台线程用NetService.doDownloadFile下载，
 * 进度变化时以本地广播ACTION_PROGRESS发出（extra "progress"，0-100，LoadingAct显示），下载完成后
 * 经FileProvider把安装包交给安装界面；下载失败时发出progress -1。
 */
public class DownloadService extends Service {

    public static final String ACTION_PROGRESS = "com.teltavo.sxjf.action.DOWNLOAD_PROGRESS";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing url ends this start request at once. START_NOT_STICKY,
        // returned on both paths, means the system does not restart the service with a null intent
        // after killing it.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Uses the internal cache directory when external storage is unavailable; the package
        // always goes to the fixed name sxjf.apk.
        final File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "sxjf.apk");
        ThreadManager.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                File file = new NetService().doDownloadFile(url, apk.getPath(), new NetService.DownloadListener() {
                    // Remembers the last percentage sent, so repeated callbacks with the same
                    // value produce a single broadcast.
                    private int last = -1;

                    @Override
                    public void onTotalLength(long totalLength) {
                    }

                    @Override
                    public void onDownloadLength(long totalDownloadLength, int downloadPropress) {
                        if (downloadPropress != last) {
                            last = downloadPropress;
                            sendProgress(downloadPropress);
                        }
                    }
                });
                if (file != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".fileprovider", which must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    install.setDataAndType(FileProvider.getUriForFile(DownloadService.this, getPackageName() + ".fileprovider", file),
                            "application/vnd.android.package-archive");
                    // A Service has no activity task, so NEW_TASK is required; the read grant lets
                    // the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } else {
                    sendProgress(-1);
                }
                // stopSelf(startId) stops the service only if no later start request has arrived,
                // so an overlapping start is not cut short.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * LocalBroadcastManager keeps the broadcast inside the app; values 0-100 are percentages and
     * -1 marks failure.
     */
    private void sendProgress(int progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("progress", progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
