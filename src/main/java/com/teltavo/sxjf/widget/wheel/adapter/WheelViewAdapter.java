/*
 * Gives the wheel a row count and the text for each index from 0 to count minus 1.
 */
package com.teltavo.sxjf.widget.wheel.adapter;

/**
 * 滚轮的数据：条目个数和每一条显示的文字
 */
public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);
}
