/*
 * Callback with no arguments signalling that some text has changed.
 */
package com.teltavo.sxjf.listener;

/**
 * 文本内容改变回调
 *
 */
public interface TextChangeListener {
	public void onTextChange();
}
