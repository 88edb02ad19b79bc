/*
 * Runtime-retained method marker that MPermission finds by reflection and calls once every
 * permission for request code value() is granted.
 */
package net.teltavo.common.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在无参方法上：该请求码的权限全部授予时调用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {

    int value();
}
