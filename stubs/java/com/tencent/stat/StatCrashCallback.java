// Stand-in for Tencent MTA statistics (com.tencent.stat.StatCrashCallback): the crash callback the
// app hands to StatCrashReporter.
package com.tencent.stat;

public interface StatCrashCallback {

    void onJniNativeCrash(String tombstone);

    void onJavaCrash(Thread thread, Throwable throwable);
}
