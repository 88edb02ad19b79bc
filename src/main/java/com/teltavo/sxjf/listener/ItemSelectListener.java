/*
 * Callback reporting the index of the selected option.
 */
package com.teltavo.sxjf.listener;

/**
 * 作用：选项点击回调
 */
public interface ItemSelectListener {
	public void onItemSelectClick(int index);
}
