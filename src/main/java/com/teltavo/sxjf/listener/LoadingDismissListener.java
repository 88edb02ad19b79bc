/*
 * Callback with no arguments signalling that loading has finished.
 */
package com.teltavo.sxjf.listener;

/**
 * 加载数据完成回调
 * 
 */
public interface LoadingDismissListener {
	public void onDismisLoading();
}
