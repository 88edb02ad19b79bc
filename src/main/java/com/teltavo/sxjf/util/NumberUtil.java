/*
 * Normalises numeric text through BigDecimal to drop trailing fractional zeros.
 */
package com.teltavo.sxjf.util;

import java.math.BigDecimal;

/**
 * 数字文字格式化
 */
public class NumberUtil {

	/**
	 * 去掉多余的小数位："10.0" → "10"，"12.50" → "12.5"。空文字为 "0"，不是数字时原样返回。
	 */
	public static String formatNumber(String number) {
		if (number == null || number.trim().length() == 0) {
			return "0";
		}
		try {
			BigDecimal value = new BigDecimal(number.trim());
			// Zero at any scale, such as "0.00" or "-0", becomes plain "0".
			if (value.signum() == 0) {
				return "0";
			}
			// toPlainString avoids exponent form: "100.0" strips to 1E+2 but prints as "100".
			return value.stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			return number;
		}
	}
}
