/*
 * Callback reporting a chosen option's name, id and position, plus index changes.
 */
package com.teltavo.sxjf.listener;

/**
 * 作用：选择回调
 */
public interface SelectionListener {
	public void onResult(String optionName, String optionId, int position);

	public void onIndexChange(int parentPosition, int pos);
}
