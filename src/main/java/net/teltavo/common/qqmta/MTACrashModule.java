/*
 * Configures Tencent MTA crash reporting on each call: Java crash capture is switched off, native
 * (JNI) crash capture is switched on, and a callback logs each crash MTA reports through LogUtil
 * at error level.
 */
package net.teltavo.common.qqmta;

import android.content.Context;

import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;

import net.teltavo.common.util.LogUtil;

/**
 * 腾讯统计(MTA)崩溃上报设置。Java 崩溃由应用自己的 CrashHandler 处理，
 * 这里不打开 MTA 的 Java 崩溃捕获，只开 native 崩溃上报并记录回调。
 */
public class MTACrashModule {

    private static final String TAG = MTACrashModule.class.getSimpleName();

    public static void initMtaCrashModule(Context context) {
        StatCrashReporter crashReporter = StatCrashReporter.getStatCrashReporter(context);
        crashReporter.setJavaCrashHandlerStatus(false);
        crashReporter.setJniNativeCrashStatus(true);
        crashReporter.addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJniNativeCrash(String tombstone) {
                // The tombstone text of the native crash is appended to the prefix and logged as
                // one message.
                LogUtil.e(TAG, "native crash: ", tombstone);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable throwable) {
                // The throwable goes to the log with its stack trace; the thread name is appended
                // to the message.
                LogUtil.e(TAG, throwable, "java crash in thread ", thread.getName());
            }
        });
    }
}
