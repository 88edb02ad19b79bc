/*
 * Reads this app's own versionName from PackageManager, turning a null name or a lookup failure
 * into an empty string.
 */
package com.teltavo.sxjf.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtil {

	/** 本应用的版本名，如 "1.5.6"；取不到时为 "" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
