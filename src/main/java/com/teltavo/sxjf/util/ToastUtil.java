/*
 * Shows messages through one shared, centred Toast that is created on first use and afterwards
 * reused by changing its text. showToastResource resolves a string resource and passes it to
 * showToast. The static lastMessage and time fields decide whether a repeat of the same text is
 * shown again.
 */
package com.teltavo.sxjf.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.teltavo.sxjf.YTZApplication;

public class ToastUtil{

    /**
     * Shared by all callers; it is built from the application context rather than the caller's, so
     * it does not hold on to an activity.
     */
    protected static Toast toast = null;
    private static long lastShowTime = 0;
    private static String lastMessage;
    private static long currentTime= 0;
    /**
     * 显示自定义消息提示
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message, int duration) {
        if (toast == null) {
            // The first message is not stored in lastMessage, so the next call with the same text
            // still goes through the setText branch.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastShowTime =System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if(message.equals(lastMessage)){
                // A repeat of the last text is shown again only when the clock has moved past
                // lastShowTime.
                if(currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }
    
    public static void showToastResource(Context context, int resId, int duration) {
        if (context == null) {
            // A null context falls back to the application's context.
            context = YTZApplication.appContext;
        }
        // Any exception from resolving the id or from showing the toast is swallowed, so an
        // invalid resource id shows nothing.
        try {
            String s = context.getString(resId);
            showToast(context, s, duration);
        } catch (Exception e) {
            // 无效的资源ID时不显示
        }
    }
}
