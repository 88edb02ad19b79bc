// Stand-in for Tencent MTA statistics (com.tencent.stat.StatCrashReporter): keeps the settings and
// callbacks it is given; it installs no crash handler, so the app's own CrashHandler stays in charge.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatCrashReporter {

    private static StatCrashReporter instance;

    private boolean javaCrashHandlerStatus;
    private boolean jniNativeCrashStatus;
    private final List<StatCrashCallback> callbacks = new ArrayList<StatCrashCallback>();

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        javaCrashHandlerStatus = status;
    }

    public void setJniNativeCrashStatus(boolean status) {
        jniNativeCrashStatus = status;
    }

    public synchronized void addCrashCallback(StatCrashCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public synchronized List<StatCrashCallback> getCrashCallbacks() {
        return new ArrayList<StatCrashCallback>(callbacks);
    }
}
