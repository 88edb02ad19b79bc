/*
 * Resolves id and layout resources by name at runtime through Resources.getIdentifier, searching
 * only the package of the given context.
 */
package net.teltavo.common.util;

import android.content.Context;

/**
 * 按名字取本应用的资源 id，找不到时为 0。
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        // For example, name "title" resolves to the id R.id.title of this package when such an id
        // exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
