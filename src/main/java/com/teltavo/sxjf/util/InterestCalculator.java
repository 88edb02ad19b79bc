/*
 * Turns a product's percentage rates, term and principal into expected returns using BigDecimal.
 * Each float rate goes through its decimal string, so 7.2f counts as exactly 7.2 rather than its
 * binary value.
 */
package com.teltavo.sxjf.util;

import com.teltavo.sxjf.entity.ProductEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 预期收益计算（一年按 12 个月、360 天，和收益计算器一致）
 */
public class InterestCalculator {

	/** 期限单位：天 */
	private static final int UNIT_DAY = 1;
	/** 期限单位：月 */
	private static final int UNIT_MONTH = 2;

	/**
	 * 定期产品预期收益：年化 = 基本年化 + 奖励年化 + 加息券年化（都是百分数），
	 * 按月：本金 × 年化 / 100 / 12 × 月数；按天：本金 × 年化 / 100 / 360 × 天数。四舍五入到分。
	 *
	 * @param extraRate 加息券的年化（百分数），没有为 0
	 */
	public static double calcInterest(ProductEntity product, float extraRate, double money) {
		BigDecimal rate = percent(product.annualInterestRate)
				.add(percent(product.rewardInterestRate))
				.add(percent(extraRate));
		// limitRangeOrMonth takes priority over limitRange when it is positive.
		int term = product.limitRangeOrMonth > 0 ? product.limitRangeOrMonth : product.limitRange;
		int unit = product.limitRangeUnit;
		// 没有期限数值时，从 "3个月" / "90天" 这样的期限文字中取
		if (term <= 0 && product.limitTime != null) {
			String digits = product.limitTime.replaceAll("[^0-9]", "");
			// Fewer than six digits keeps parseInt within int range; "3个月" gives a term of 3 in
			// months.
			if (digits.length() > 0 && digits.length() < 6) {
				term = Integer.parseInt(digits);
				unit = product.limitTime.contains("月") ? UNIT_MONTH : UNIT_DAY;
			}
		}
		if (term <= 0) {
			return 0;
		}
		// An unknown unit code falls back to the term text, defaulting to days.
		if (unit != UNIT_MONTH && unit != UNIT_DAY) {
			unit = product.limitTime != null && product.limitTime.contains("月") ? UNIT_MONTH : UNIT_DAY;
		}
		BigDecimal periods = unit == UNIT_MONTH ? BigDecimal.valueOf(12) : BigDecimal.valueOf(360);
		// Example: 10000 at 8% for 3 months gives 10000 × 8 × 3 / 1200 = 200.00; for 90 days,
		// 10000 × 8 × 90 / 36000 = 200.00.
		return BigDecimal.valueOf(money).multiply(rate).multiply(BigDecimal.valueOf(term))
				.divide(BigDecimal.valueOf(100).multiply(periods), 2, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 活期一天的预期收益：本金 × 年化 / 100 / 360，两位小数的文字，如 (7.2, 10000) → "2.00"
	 */
	public static String formatInterest(float annualRate, double money) {
		// 36000 is 100 × 360: 10000 × 7.2 / 36000 = 2.00.
		return BigDecimal.valueOf(money).multiply(percent(annualRate))
				.divide(BigDecimal.valueOf(36000), 2, RoundingMode.HALF_UP).toPlainString();
	}

	/** float 年化按其显示的文字取值，7.2f 即 7.2 */
	private static BigDecimal percent(float rate) {
		return new BigDecimal(String.valueOf(rate));
	}
}
