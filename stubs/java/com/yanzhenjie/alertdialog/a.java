// Stand-in for the yanzhenjie AlertDialog (com.yanzhenjie.alertdialog.a, names as the first-commit
// permission/m.java uses them): a(Context) gives the builder e, which sets up and shows an
// android.app.AlertDialog.
package com.yanzhenjie.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a {

    public static e a(Context context) {
        return new e(context);
    }

    /** Builder: a = title / positive button, b = message / negative button, c = show. */
    public static class e {

        private final AlertDialog.Builder builder;

        e(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Cancelable. */
        public e a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public e a(int titleResId) {
            builder.setTitle(titleResId);
            return this;
        }

        public e a(String title) {
            builder.setTitle(title);
            return this;
        }

        public e b(int messageResId) {
            builder.setMessage(messageResId);
            return this;
        }

        public e b(String message) {
            builder.setMessage(message);
            return this;
        }

        public e a(int textResId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textResId, listener);
            return this;
        }

        public e a(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public e b(int textResId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textResId, listener);
            return this;
        }

        public e b(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog c() {
            return builder.show();
        }
    }
}
