/*
 * Reads the current DisplayMetrics from the context's resources for screen size and density, and
 * converts dp and sp to pixels with TypedValue.applyDimension.
 */
package com.teltavo.sxjf.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	/** 屏幕高度（px） */
	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	/** 屏幕密度（dp 到 px 的倍数） */
	public static float getDensity(Context context) {
		return getMetrics(context).density;
	}

	/** dp 转 px */
	public static float dip2px(Context context, float dp) {
		// Computes dp × density, e.g. 10 dp at density 3.0 gives 30.0 px; the float is not
		// rounded.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics(context));
	}

	/** 同 dip2px */
	public static float dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	/** 同 dip2px */
	public static float dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	/** sp 转 px */
	public static float sp2px(Context context, float sp) {
		// sp also applies the user's font scale: 10 sp at density 3.0 and font scale 1.15 gives
		// 34.5 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getMetrics(context));
	}
}
