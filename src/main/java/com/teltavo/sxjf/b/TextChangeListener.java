package com.teltavo.sxjf.b;

/**
 * 文本内容改变回调
 *
 */
public interface TextChangeListener {
	/**
	 * Called after the watched text content has changed.
	 */
	public void onTextChange();
}
