/*
 * Produces and compares yyyy-MM-dd day strings based on the device's current time. compareDates
 * parses year, month and day into integers, so padded and unpadded forms compare equal.
 */
package com.teltavo.sxjf.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具，日期文字格式 "yyyy-MM-dd"
 */
public class DateUtil {

	private static String format(Calendar calendar) {
		// A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/** 今天，如 "2018-03-05" */
	public static String today() {
		return format(Calendar.getInstance());
	}

	/** 同 today()，签到日历用 */
	public static String getCurrentDay() {
		return today();
	}

	/** 七天前 */
	public static String sevenDaysAgo() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		return format(calendar);
	}

	/**
	 * 比较两个日期（"2018-03-05" 或不补零的 "2018-3-5"）：前者晚返回 1，前者早返回 -1，相同返回 0
	 */
	public static int compareDates(String first, String second) {
		int[] a = parse(first);
		int[] b = parse(second);
		for (int i = 0; i < 3; i++) {
			if (a[i] != b[i]) {
				return a[i] > b[i] ? 1 : -1;
			}
		}
		return 0;
	}

	private static int[] parse(String date) {
		int[] parts = new int[3];
		if (date == null) {
			return parts;
		}
		// Splits on runs of non-digits, so "2018/3/5" parses too. A missing part stays 0, e.g.
		// "2018-3" → {2018, 3, 0}. A leading separator yields an empty first token, which the
		// length check skips.
		String[] texts = date.trim().split("\\D+");
		for (int i = 0; i < 3 && i < texts.length; i++) {
			if (texts[i].length() > 0) {
				parts[i] = Integer.parseInt(texts[i]);
			}
		}
		return parts;
	}

	/** 不足两位前面补 0，如 3 → "03" */
	public static String padTwoDigits(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	/** 某年某月（1-12）的天数 */
	public static int daysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so only the given year and month decide the
		// result, e.g. (2020, 2) → 29.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
