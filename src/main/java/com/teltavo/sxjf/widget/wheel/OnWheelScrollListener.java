/*
 * Callbacks a WheelView fires when a drag, fling or snap begins and again once it has settled.
 */
package com.teltavo.sxjf.widget.wheel;

/**
 * 滚轮开始滚动和停稳时的回调
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
