/*
 * Runs a runtime permission request built by chained calls and routes the outcome to annotated
 * no-argument methods on the activity. request() asks the system only for permissions not yet
 * held, or calls the granted handler at once when nothing is missing. The activity must forward
 * its own result callback to the static onRequestPermissionsResult, which counts the request as
 * granted only when there is at least one result and every result is granted. invokeAnnotated
 * finds the handler by reflection, walking from the activity's class up through its superclasses,
 * and runs the first method whose annotation value equals the request code.
 */
package net.teltavo.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.permission.annotation.OnMPermissionDenied;
import net.teltavo.common.permission.annotation.OnMPermissionGranted;

/**
 * 运行时权限请求：MPermission.with(activity).addRequestCode(code).permissions(...).request()。
 * 结果由 activity 的 onRequestPermissionsResult 交给 MPermission.onRequestPermissionsResult，
 * 再调用 activity 上标有 @OnMPermissionGranted(code) 或 @OnMPermissionDenied(code) 的方法。
 */
public class MPermission {

    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so request() without permissions(...) finds nothing missing and calls the
     * granted handler directly.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 只请求尚未授予的权限；全部已授予时直接调用授予方法。
     */
    public void request() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invokeAnnotated(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty result array counts as denied; otherwise one non-granted entry is enough, e.g.
        // {GRANTED, DENIED} ends with granted false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invokeAnnotated(activity, granted ? OnMPermissionGranted.class : OnMPermissionDenied.class, requestCode);
    }

    private static void invokeAnnotated(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                // The cast always matches the type asked for, because getAnnotation(type) only
                // returns an annotation of that type.
                int code = annotation instanceof OnMPermissionGranted
                        ? ((OnMPermissionGranted) annotation).value()
                        : ((OnMPermissionDenied) annotation).value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the handler is rethrown inside a RuntimeException
                    // that carries the handler's own exception as cause.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // Only the first match runs; a subclass method is seen before a superclass method
                // with the same code.
                return;
            }
        }
    }
}
