package net.teltavo.common.ui.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在控件字段上：id 为布局中的控件 id；click 为点击时调用的方法名（参数为 View）；
 * itemClick 为列表项点击时调用的方法名（参数为 AdapterView, View, int, long）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

    int id();

    String click() default "";

    String itemClick() default "";
}
