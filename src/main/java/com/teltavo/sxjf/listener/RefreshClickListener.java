/*
 * Callback with no arguments invoked when a refresh is requested.
 */
package com.teltavo.sxjf.listener;

/**
 * 刷新回调
 * 
 */
public interface RefreshClickListener {
	void onRefreshClick();
}
