/*
 * Maps each wheel row index to minValue plus the index, formatted and followed by an optional
 * label.
 */
package com.teltavo.sxjf.widget.wheel.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * min 到 max 的整数，按 format 格式化（如 "%02d"），后面接 label（如 "年"）
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive, e.g. 2000 to 2020 gives 21 rows.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// Locale.US keeps the digits ASCII whatever the device locale, and a null format falls
		// back to the plain number; e.g. minValue 1, index 3 and "%02d" give 04.
		String text = format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
		return text + label;
	}
}
