/*
 * Switches the status bar icons between dark and light for an activity, choosing the method from
 * RomUtils.getRomType(). Type 1 calls the window's setExtraFlags by reflection with a flag read
 * from a vendor LayoutParams class. Type 2 toggles a bit in a vendor field of the window's
 * LayoutParams. Type 3 uses the standard system UI visibility flag, and any other type does
 * nothing. The two reflective paths catch every exception and return false, and setStatusBarDark
 * ignores those results.
 */
package com.teltavo.sxjf.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置状态栏深色模式工具
 * 
 */
public class StatusBarHelper {
	public static void setStatusBarDark(Activity activity, boolean dark) {
		// 1: MIUI, 2: Flyme, 3: 系统默认方式
		switch (RomUtils.getRomType()) {
			case 1:
				setMiuiDarkMode(activity, dark);
				break;
			case 2:
				setMeizuDarkMode(activity, dark);
				break;
			case 3:
				setDefaultDarkMode(activity, dark);
				break;
			default:
				break;
		}
	}

	private static boolean setMiuiDarkMode(Activity activity, boolean dark) {
		boolean result = true;
		Class clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);

			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask. Passing the flag as mask with either the
			// flag or 0 as value sets or clears only that bit.
			extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private static boolean setMeizuDarkMode(Activity activity, boolean dark) {
		boolean result = true;

		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

				darkFlag.setAccessible(true);

				meizuFlags.setAccessible(true);

				// The flag constant is static, so it is read with a null target. The instance
				// field is then changed with OR to set or AND-NOT to clear, written back, and
				// pushed with setAttributes so the window applies it.
				int bit = darkFlag.getInt(null);

				int value = meizuFlags.getInt(lp);

				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}

				meizuFlags.setInt(lp, value);

				activity.getWindow().setAttributes(lp);
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	private static void setDefaultDarkMode(Activity activity, boolean dark) {
		View decor = activity.getWindow().getDecorView();
		if (dark) {
			// setSystemUiVisibility replaces the whole flag set, so either branch also clears any
			// other visibility flags set earlier on the decor view.
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}
}
