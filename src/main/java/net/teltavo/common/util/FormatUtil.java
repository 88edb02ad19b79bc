/*
 * Helps decide whether a touch should close the soft keyboard by testing the touch point against a
 * focused EditText's window bounds.
 */
package net.teltavo.common.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class FormatUtil {

    /**
     * 焦点在输入框上且按在输入框之外时返回 true（应收起键盘）；焦点为空或不是输入框时返回 false。
     * event 的坐标取窗口坐标（Activity.dispatchTouchEvent 收到的）。
     */
    public static boolean isShouldHideInput(View focused, MotionEvent event) {
        if (focused instanceof EditText) {
            int[] location = {0, 0};
            focused.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + focused.getWidth();
            int bottom = top + focused.getHeight();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside, e.g. left
            // 0 and x 0 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
