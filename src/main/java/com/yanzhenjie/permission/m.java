package com.yanzhenjie.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.NonNull;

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
    m(@NonNull Context context, @NonNull o callback) {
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

    @NonNull
    public m a(@NonNull String title) {
        a_4.a(title);
        return this;
    }

    @NonNull
    public m a(@StringRes int resId) {
        a_4.a(resId);
        return this;
    }

    @NonNull
    public m b(@NonNull String message) {
        a_4.b(message);
        return this;
    }

    @NonNull
    public m b(@StringRes int resId) {
        a_4.b(resId);
        return this;
    }

    /**
     * This goes through the same builder call as the cancel button set in the constructor, but
     * with the given listener, which may be null, in place of c.
     */
    @NonNull
    public m a(@NonNull String buttonName, @Nullable DialogInterface.OnClickListener listener) {
        a_4.b(buttonName, listener);
        return this;
    }

    @NonNull
    public m a(@StringRes int resId, @Nullable DialogInterface.OnClickListener listener) {
        a_4.b(resId, listener);
        return this;
    }

    /**
     * This keeps listener c, so a click on the renamed button still reaches the callback.
     */
    @NonNull
    public m c(@NonNull String buttonName) {
        a_4.a(buttonName, c);
        return this;
    }

    @NonNull
    public m c(@StringRes int resId) {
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
