package com.teltavo.sxjf.ui.upgrade;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.teltavo.sxjf.core.NetService;
import com.teltavo.sxjf.core.ThreadManager;

import java.io.File;

/**
 * 下载新版本安装包：UpgradeDialog带"url"启动。后台线程用NetService.doDownloadFile下载，
 * 进度以广播ACTION_PROGRESS发出（extra "progress"，0-100），下载完成后打开安装界面。
 */
public class DownloadService extends Service {

    public static final String ACTION_PROGRESS = "com.teltavo.sxjf.action.DOWNLOAD_PROGRESS";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "sxjf.apk");
        ThreadManager.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                File file = new NetService().doDownloadFile(url, apk.getPath(), new NetService.DownloadListener() {
                    @Override
                    public void onTotalLength(long totalLength) {
                    }

                    @Override
                    public void onDownloadLength(long totalDownloadLength, int downloadPropress) {
                        Intent progress = new Intent(ACTION_PROGRESS);
                        progress.setPackage(getPackageName());
                        progress.putExtra("progress", downloadPropress);
                        sendBroadcast(progress);
                    }
                });
                if (file != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
