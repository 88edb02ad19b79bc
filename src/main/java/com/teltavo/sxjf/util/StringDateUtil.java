/*
 * Static helpers for countdown text, date strings, product-name brackets, masking and input
 * validation. Each public method taking a string returns "", null, 0 or false for null input
 * instead of throwing. formatDuration and the two parse methods share the "NN天NN时NN分NN秒" layout.
 * The ID-card check combines a date check with a weighted checksum.
 */
package com.teltavo.sxjf.util;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、日期、时长的格式化与校验
 */
public class StringDateUtil {

	/** 括号（半角、全角、方括号）中的内容 */
	private static final Pattern BRACKET = Pattern.compile("[(（\\[【]([^()（）\\[\\]【】]*)[)）\\]】]");

	/**
	 * Weights for the 17 leading digits of an 18-digit ID; the weighted sum mod 11 indexes
	 * ID_CARD_CHECK_CODES to give the expected last character.
	 */
	private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CARD_CHECK_CODES = "10X98765432";

//#### 倒计时时长 ####

	/**
	 * 剩余毫秒转为倒计时文字。有天数时 "01天02时03分04秒"，不足一天时 "02时03分04秒"。
	 * 不足一秒的部分舍去，和 publishTime = millis/1000 一致。
	 */
	public static String formatDuration(long millis) {
		// Negative input counts as zero and the sub-second remainder is dropped, so 1999 ms shows
		// 00时00分01秒.
		long seconds = millis < 0 ? 0 : millis / 1000;
		long days = seconds / 86400;
		// Example: 93784 s gives 1 day; 93784 % 86400 = 7384 gives 2 h; 93784 % 3600 = 184 gives 3
		// min and 4 s, hence "01天02时03分04秒".
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		String text = twoDigits(hours) + "时" + twoDigits(minutes) + "分" + twoDigits(secs) + "秒";
		// Day counts above 99 print in full, such as "120天…", because twoDigits pads only values
		// below 10.
		return days > 0 ? twoDigits(days) + "天" + text : text;
	}

	/**
	 * formatDuration 文字（含"天"）转回秒数，如 "01天02时03分04秒" 得 93784。
	 */
	public static long parseDurationWithDays(String text) {
		if (text == null) {
			return 0;
		}
		int index = text.indexOf("天");
		if (index < 0) {
			return parseDurationNoDays(text);
		}
		// The text before 天 is reduced to its digits, so leading labels are ignored; the rest goes
		// through parseDurationNoDays.
		return parseNumber(text.substring(0, index)) * 86400 + parseDurationNoDays(text.substring(index + 1));
	}

	/**
	 * formatDuration 文字（不含"天"）转回秒数，如 "02时03分04秒" 得 7384。
	 */
	public static long parseDurationNoDays(String text) {
		if (text == null) {
			return 0;
		}
		long total = 0;
		long number = 0;
		// Digits accumulate until a unit character applies them. Any other character discards the
		// pending number, so "5x3分" gives 180, and trailing digits with no unit are dropped.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				number = number * 10 + (c - '0');
				continue;
			}
			if (c == '时') {
				total += number * 3600;
			} else if (c == '分') {
				total += number * 60;
			} else if (c == '秒') {
				total += number;
			}
			number = 0;
		}
		return total;
	}

	private static long parseNumber(String text) {
		// Keeps only the digits, so "01" and " 1 " both give 1, and text with no digits gives 0.
		String digits = text.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

//#### 日期 ####

	/**
	 * "2018-03-05 12:30:00" 取日期部分 "2018-03-05"
	 */
	public static String getDatePart(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		String text = dateTime.trim();
		// Splits only at the first space; without a space the whole trimmed text is returned.
		int index = text.indexOf(' ');
		return index < 0 ? text : text.substring(0, index);
	}

	/**
	 * "2018-03-05 12:30:00" 日期和时间分两行显示
	 */
	public static String formatDateTimeLineBreak(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		// Replaces only the first whitespace run, so "2018-03-05  12:30:00" becomes two lines with
		// no leading space on the second.
		return dateTime.trim().replaceFirst("\\s+", "\n");
	}

	/**
	 * "2018-3" 取年份 "2018"
	 */
	public static String getYearFromYearMonth(String yearMonth) {
		if (yearMonth == null) {
			return "";
		}
		return yearMonth.trim().split("-")[0];
	}

	/**
	 * "2018-3" 取月份 "3"
	 */
	public static String getMonthFromYearMonth(String yearMonth) {
		if (yearMonth == null) {
			return "";
		}
		String[] parts = yearMonth.trim().split("-");
		// Without a dash the single part is returned, so "3" gives "3".
		return parts.length > 1 ? parts[1] : parts[0];
	}

	/**
	 * 按当前时段问候，后面直接接手机号
	 */
	public static String getGreeting() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 0-5 early morning, 6-11 morning, 12-13 noon, 14-17 afternoon, 18-23 evening.
		if (hour < 6) {
			return "凌晨好，";
		} else if (hour < 12) {
			return "上午好，";
		} else if (hour < 14) {
			return "中午好，";
		} else if (hour < 18) {
			return "下午好，";
		}
		return "晚上好，";
	}

//#### 产品名 ####

	/**
	 * 名称中第一对括号里的文字（活动标签），没有括号时为 null
	 */
	public static String getFirstBracketContent(String text) {
		if (text == null) {
			return null;
		}
		// The pattern pairs any opening bracket kind with any closing kind and allows no brackets
		// inside, so "新手标（加息）[限时]" yields "加息".
		Matcher matcher = BRACKET.matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * 去掉名称中所有括号及其中的文字
	 */
	public static String removeBracketContent(String text) {
		if (text == null) {
			return "";
		}
		// Removes every bracket group that has no brackets inside, so "新手标（加息）[限时]" becomes "新手标";
		// an unmatched bracket stays.
		return BRACKET.matcher(text).replaceAll("").trim();
	}

//#### 掩码 ####

	/**
	 * 手机号中间四位打码：13800138000 → 138****8000（长度不变）
	 */
	public static String maskPhone(String phone) {
		if (phone == null) {
			return "";
		}
		// Text shorter than 7 is returned unmasked. From length 7 up, the first 3 characters and
		// everything from index 7 are kept, e.g. 1234567 → 123****.
		if (phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 只留最后一个字：张三丰 → **丰
	 */
	public static String maskAllButLast(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// One star per character except the last; a one-character text comes back unchanged.
		for (int i = 0; i < text.length() - 1; i++) {
			builder.append('*');
		}
		return builder.append(text.charAt(text.length() - 1)).toString();
	}

	/**
	 * 保留前后各四位，中间打码：330106199001011234 → 3301**********1234
	 */
	public static String maskMiddle(String text) {
		if (text == null) {
			return "";
		}
		// Eight or fewer characters would leave nothing between the kept ends, so they are
		// returned as is.
		if (text.length() <= 8) {
			return text;
		}
		StringBuilder builder = new StringBuilder(text.substring(0, 4));
		for (int i = 4; i < text.length() - 4; i++) {
			builder.append('*');
		}
		return builder.append(text.substring(text.length() - 4)).toString();
	}

	/**
	 * 各字符之间以下划线相连：138 → 1_3_8（验证码接口的手机号）
	 */
	public static String joinWithUnderscore(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (i > 0) {
				builder.append('_');
			}
			builder.append(text.charAt(i));
		}
		return builder.toString();
	}

//#### 校验 ####

	/**
	 * 大陆手机号：1 开头，第二位 3-9，共 11 位
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string to fit, so spaces or a +86 prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 登录密码：6-20 位，不含空白
	 */
	public static boolean isValidPassword(String password) {
		// \S rejects spaces, tabs and newlines anywhere; every other character, including Chinese,
		// is allowed.
		return password != null && password.matches("\\S{6,20}");
	}

	/**
	 * 设置密码：6-20 位字母或数字
	 */
	public static boolean isValidPassword20(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,20}");
	}

	/**
	 * 真实姓名：2 个以上汉字（可含间隔号·），或英文字母（可含空格、点）
	 */
	public static boolean isChineseOrEnglishName(String name) {
		if (name == null) {
			return false;
		}
		String text = name.trim();
		// Chinese names use the range U+4E00-U+9FA5, joined by · or •, and need at least two
		// characters in total. English names are letter runs joined by single spaces or dots, so
		// "Tom Lee" passes and "Tom  Lee" fails. && binds tighter than ||, so the length check
		// applies only to the Chinese branch.
		return text.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*") && text.length() >= 2
				|| text.matches("[A-Za-z]+([ .][A-Za-z]+)*");
	}

	/**
	 * 身份证号：18 位（出生日期和校验位正确）或 15 位旧号
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Upper-casing lets a lowercase x check character pass.
		String id = idCard.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			// A 15-digit ID holds a two-digit year at positions 6-7, taken as 19xx, then month and
			// day; it has no check digit.
			return isValidDate(1900 + Integer.parseInt(id.substring(6, 8)), Integer.parseInt(id.substring(8, 10)),
					Integer.parseInt(id.substring(10, 12)));
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		// An 18-digit ID holds yyyyMMdd at positions 6-13.
		if (!isValidDate(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
				Integer.parseInt(id.substring(12, 14)))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Only the first 17 characters are summed, and the regex above has already made them
			// digits.
			sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
		}
		// Example: a sum with sum % 11 == 2 expects 'X' as the last character.
		return ID_CARD_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	private static boolean isValidDate(int year, int month, int day) {
		// Rejects years before 1900 and out-of-range months or days; the upper day limit comes
		// from the calendar, so 2019-02-29 fails and 2020-02-29 passes.
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time, so only year and month decide getActualMaximum.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
