package com.yanzhenjie.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.aa;
import android.support.annotation.ai;
import android.support.annotation.z;

/**
 * <p>
 * Display dialog prompts the user action.
 * </p>
 */
public class m {

    private com.yanzhenjie.alertdialog.a.e a_4;
    private o b;

    /**
     * show a Dialog that guide the user open settings interface.
     *
     * @param context  context.
     * @param callback when the user click button on the dialog, it will callback.
     */
    m(@z Context context, @z o callback) {
        // Field c is initialized before this constructor body runs, so both default buttons get a
        // non-null listener even though c is declared further down.
        this.a_4 = com.yanzhenjie.alertdialog.a.a(context)
                .a(false)
                .a(R.string.permission_title_permission_failed)
                .b(R.string.permission_message_permission_failed)
                .a(R.string.permission_setting, c)
                .b(R.string.permission_cancel, c);
        this.b = callback;
    }

    @z
    public m a(@z String title) {
        a_4.a(title);
        return this;
    }

    @z
    public m a(@ai int resId) {
        a_4.a(resId);
        return this;
    }

    @z
    public m b(@z String message) {
        a_4.b(message);
        return this;
    }

    @z
    public m b(@ai int resId) {
        a_4.b(resId);
        return this;
    }

    /**
     * This goes through the same builder call as the cancel button set in the constructor, but
     * with the given listener, which may be null, in place of c.
     */
    @z
    public m a(@z String buttonName, @aa DialogInterface.OnClickListener listener) {
        a_4.b(buttonName, listener);
        return this;
    }

    @z
    public m a(@ai int resId, @aa DialogInterface.OnClickListener listener) {
        a_4.b(resId, listener);
        return this;
    }

    /**
     * This keeps listener c, so a click on the renamed button still reaches the callback.
     */
    @z
    public m c(@z String buttonName) {
        a_4.a(buttonName, c);
        return this;
    }

    @z
    public m c(@ai int resId) {
        a_4.a(resId, c);
        return this;
    }

    public void a() {
        a_4.c();
    }

    /**
     * the user press, call back or cancel operation.
     */
    private DialogInterface.OnClickListener c = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Other button codes, such as neutral, fall through without invoking the callback.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: { // Open the settings interface.
                    b.b();
                    break;
                }

                case DialogInterface.BUTTON_NEGATIVE: { // Cancel the action.
                    b.a();
                    break;
                }
            }
        }
    };
}
