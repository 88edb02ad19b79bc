/*
 * Shows each array element's toString as a wheel row, with null elements as empty text; the row
 * count is the array length.
 */
package com.teltavo.sxjf.widget.wheel.adapter;

import android.content.Context;

/**
 * 数组数据，每一条显示 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
