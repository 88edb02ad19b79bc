/*
 * Gives the external storage root as an absolute path, or null when storage is not mounted, so
 * callers must check for null.
 */
package net.teltavo.common.util;

import android.os.Environment;

public class PathManager {

    /**
     * 外部存储已挂载时返回其根目录，否则返回 null。
     */
    public static String getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
