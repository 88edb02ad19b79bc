// Stand-in for AndPermission (com.yanzhenjie.permission.a, names as AccountAct and the
// first-commit m.java / n.java use them): runtime permission requests through ActivityCompat and
// the split of their results into granted and denied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a {

    /** Starts a request: then a(requestCode), a(permissions...), a() to send it. */
    public static Request a(Activity activity) {
        return new Request(activity);
    }

    /** True when every one of the permissions is granted. */
    public static boolean a(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Result hand-off for targets that mark their result methods for a request code. The app marks
     * none, so there is nothing to call here.
     */
    public static void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Gives the listener the granted list when all were granted, otherwise the denied list. */
    public static void a(int requestCode, String[] permissions, int[] grantResults, f listener) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.a(requestCode, granted);
        } else {
            listener.b(requestCode, denied);
        }
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean a(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog that leads to this app's settings page, opened with requestCode. */
    public static m a(Activity activity, int requestCode) {
        return new m(activity, new n(activity, requestCode));
    }

    public static class Request {

        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request a(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request a(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Sends the request; the result arrives in the activity's onRequestPermissionsResult. */
        public void a() {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
