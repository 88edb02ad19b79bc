// Stand-in for Tencent MTA statistics settings (com.tencent.stat.StatConfig): the values are only
// kept, readable through the getters.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static StatReportStrategy statSendStrategy;
    private static int sendPeriodMinutes;
    private static String customUserId;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    public static String getCustomUserId() {
        return customUserId;
    }
}
