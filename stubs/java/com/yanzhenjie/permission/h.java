// Stand-in for AndPermission (com.yanzhenjie.permission.h): the Context of a request target
// (Activity, support or platform Fragment, or a Context).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

class h {

    static Context a(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        } else if (target instanceof Context) {
            return (Context) target;
        }
        throw new IllegalArgumentException("The target must be an Activity, a Fragment or a Context: " + target);
    }
}
