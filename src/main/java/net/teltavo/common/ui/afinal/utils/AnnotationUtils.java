/*
 * Injects views into @ViewInject fields by reflection and wires their click and item-click
 * handlers to methods named in the annotation. For each class from the target's own class up to,
 * but not including, the stop class, every annotated field gets the view found under its id in the
 * root; listener methods are then looked up from the target's runtime class upward, so a subclass
 * override wins. A failed field write is logged and that field's listeners are skipped.
 */
package net.teltavo.common.ui.afinal.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

/**
 * 按 @ViewInject 把布局中的控件赋给字段，并绑定 click / itemClick 指定的方法。
 * 布局中找不到的控件不赋值（字段保持原值），找不到的方法不绑定。
 */
public class AnnotationUtils {

    private static final String TAG = AnnotationUtils.class.getSimpleName();

    /**
     * Activity 用：在窗口中查找控件，从 target 的类向上直到 stopClass（不含）。
     */
    public static void initInjectedView(Object target, Class<?> stopClass) {
        // The target must be an Activity for this cast; the decor view covers the whole window, so
        // views placed by setContentView are found.
        initInjectedView(target, ((Activity) target).getWindow().getDecorView(), stopClass);
    }

    /**
     * 在 root 中查找控件，从 target 的类向上直到 stopClass（不含）。
     */
    public static void initInjectedView(final Object target, View root, Class<?> stopClass) {
        // A null stop class, or one that is not a superclass of the target, lets the walk run all
        // the way up to Object.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != stopClass; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.id());
                // A missing id leaves the field as it was and also attaches no listeners for it.
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (Exception e) {
                    LogUtil.e(TAG, e, "注入失败: ", clazz.getName(), ".", field.getName());
                    continue;
                }
                if (!TextUtils.isEmpty(inject.click())) {
                    // Searched from the runtime class rather than from clazz, so a handler written
                    // in a subclass serves a field declared in its parent.
                    final Method method = findMethod(target.getClass(), inject.click(), View.class);
                    if (method != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, target, v);
                            }
                        });
                    }
                }
                // An itemClick name on a view that is not an AdapterView is ignored without any
                // log.
                if (!TextUtils.isEmpty(inject.itemClick()) && view instanceof AdapterView) {
                    final Method method = findMethod(target.getClass(), inject.itemClick(),
                            AdapterView.class, View.class, int.class, long.class);
                    if (method != null) {
                        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                // position and id are boxed for varargs and unboxed by
                                // Method.invoke into the handler's int and long parameters.
                                invoke(method, target, parent, v, position, id);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 从 clazz 向上查找（子类覆盖的方法优先），任意访问级别；找不到返回 null。
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                // getDeclaredMethod sees only one class's own methods, hence the walk up;
                // setAccessible lets private handlers run.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            }
        }
        return null;
    }

    /**
     * 处理方法抛出的异常原样抛出，与普通监听器一致。
     */
    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwrapping keeps a handler's RuntimeException or Error as thrown, e.g. a
            // NullPointerException in a click handler surfaces as itself; only checked exceptions
            // get wrapped.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
