/*
 * Classifies the device ROM from system properties and the build display string. It checks the
 * MIUI version property first and a "flyme" mention second.
 */
package com.teltavo.sxjf.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断系统 ROM 类型
 */
public class RomUtils {

	private static final int ROM_MIUI = 1;
	private static final int ROM_FLYME = 2;
	private static final int ROM_OTHER = 3;

	/** 1: MIUI, 2: Flyme, 3: 其它（系统默认方式） */
	public static int getRomType() {
		// Any non-empty MIUI version name counts as MIUI.
		if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
			return ROM_MIUI;
		}
		String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
		if (display.toLowerCase().contains("flyme")
				|| getSystemProperty("ro.build.display.id").toLowerCase().contains("flyme")) {
			return ROM_FLYME;
		}
		return ROM_OTHER;
	}

	/** 读系统属性，读不到时为 "" */
	private static String getSystemProperty(String key) {
		try {
			// SystemProperties is hidden from the public SDK, so it is reached through reflection;
			// any failure yields "".
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class, String.class);
			Object value = get.invoke(null, key, "");
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
