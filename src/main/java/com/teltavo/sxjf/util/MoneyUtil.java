/*
 * Rounds amounts half-up through BigDecimal.valueOf, which starts from the double's shortest
 * decimal text. Also computes the most a user can invest at once in a term or demand product by
 * flooring to a multiple of the minimum amount.
 */
package com.teltavo.sxjf.util;

import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算与格式化（四舍五入到分）
 */
public class MoneyUtil {

	/** 活期（星钱包）单个用户持有上限 */
	private static final double DEMAND_MAX_HOLD = 200000;

	private static BigDecimal scale(double money, int digits) {
		if (Double.isNaN(money) || Double.isInfinite(money)) {
			// BigDecimal.valueOf throws on NaN and infinities, so they become zero at the
			// requested scale, e.g. "0.00".
			return BigDecimal.ZERO.setScale(digits);
		}
		return BigDecimal.valueOf(money).setScale(digits, RoundingMode.HALF_UP);
	}

	/** 保留两位小数的金额文字，如 1234.5 → "1234.50" */
	public static String formatMoney(double money) {
		return scale(money, 2).toPlainString();
	}

	/** 四舍五入到分后的金额数值；NaN 和无穷大按 0 */
	public static double formatMoneySafe(double money) {
		return scale(money, 2).doubleValue();
	}

	/** 保留一位小数，如 50.04 → "50.0" */
	public static String toOneDecimal(double value) {
		return scale(value, 1).toPlainString();
	}

	/** 保留两位小数，如 10600 → "10600.00" */
	public static String toMoneyScale(double money) {
		return scale(money, 2).toPlainString();
	}

	/** 四舍五入到分，如 1.005 → "1.01" */
	public static String roundCents(double money) {
		// Because valueOf starts from the text "1.005", half-up sees an exact 5 and rounds up.
		return scale(money, 2).toPlainString();
	}

	/**
	 * 定期"全投"金额：可用余额与剩余可投金额中较小者，向下取起投金额的整数倍；不足起投金额为 0。
	 */
	public static int maxPurchaseAmount(ProductEntity product) {
		double max = Math.min(product.balance, product.projectRemain);
		return floorToMultiple(max, product.startMoney);
	}

	/**
	 * 活期"全投"金额：可用余额、剩余可投金额、20 万持有上限减已投金额三者中最小者，向下取起投金额的整数倍；
	 * 不足起投金额为 0。
	 */
	public static int maxPurchaseAmount(DemandEntity demand) {
		double max = Math.min(demand.availableMoney, demand.projectRemain);
		// Room left under the 200000 cap; once sumBidMoney reaches it, max is zero or below and
		// the result is 0.
		max = Math.min(max, DEMAND_MAX_HOLD - demand.sumBidMoney);
		return floorToMultiple(max, demand.startInvestmentMonry);
	}

	private static int floorToMultiple(double money, double unit) {
		// Zero, negative and NaN amounts give 0.
		if (Double.isNaN(money) || money <= 0) {
			return 0;
		}
		BigDecimal amount = BigDecimal.valueOf(money);
		// Without a positive minimum the amount is simply truncated to whole units.
		if (unit <= 0) {
			return amount.setScale(0, RoundingMode.DOWN).intValue();
		}
		BigDecimal step = BigDecimal.valueOf(unit);
		// Example: 12345.6 with a minimum of 100 gives 123 × 100 = 12300; 80 with a minimum of 100
		// gives 0.
		return amount.divide(step, 0, RoundingMode.DOWN).multiply(step).intValue();
	}
}
