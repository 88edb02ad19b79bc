/*
 * Subtracts exactly in BigDecimal and converts only the difference to double.
 */
package com.teltavo.sxjf.util;

import java.math.BigDecimal;

/**
 * 精确的加减运算
 */
public class DoubleMath {

	/** a - b */
	public static double subtract(BigDecimal a, BigDecimal b) {
		return a.subtract(b).doubleValue();
	}
}
