/*
 * Forwards to android.util.Log after concatenating the message parts with no separator, so callers
 * pass pieces such as a label and a value.
 */
package net.teltavo.common.util;

import android.util.Log;

/**
 * 日志：各段消息依次拼接后输出。
 */
public class LogUtil {

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void e(String tag, Throwable t, Object... msg) {
        Log.e(tag, join(msg), t);
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object o : msg) {
                // StringBuilder.append writes a null part as the text null; a null array gives an
                // empty message.
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
