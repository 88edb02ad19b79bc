/*
 * Callback with no arguments signalling that loading has begun.
 */
package com.teltavo.sxjf.listener;

/**
 * 加载数据中回调
 * 
 */
public interface LoadingStartListener {
	public void onBeginLoading();
}
