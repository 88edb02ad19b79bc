/*
 * Opens the system application details settings screen for the package of the context returned by
 * h.a, started for a result with the stored request code. b() builds the intent and passes it to
 * the static launcher, which accepts an Activity, a support Fragment or a platform Fragment; a()
 * does nothing.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * <p>
 * Open system app settings interface.
 * </p>
 */
class n implements o {

    private Object a;
    private int b;

    n(@NonNull Object target, int requestCode) {
        this.a = target;
        this.b = requestCode;
    }

    @Override
    public void b() {
        Context context =  h.a(a);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        a(a, intent, b);
    }

    @Override
    public void a() {

    }

    /**
     * Any other target type matches no branch, so nothing is started and no error is raised.
     */
    private static void a(Object object, @NonNull Intent intent, int requestCode) {
        if (object instanceof Activity)
            ((Activity) object).startActivityForResult(intent, requestCode);
        else if (object instanceof Fragment)
            ((Fragment) object).startActivityForResult(intent, requestCode);
        else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }
}
