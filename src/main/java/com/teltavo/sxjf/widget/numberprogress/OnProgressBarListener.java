/*
 * Callback reporting a progress change with current and maximum values.
 */
package com.teltavo.sxjf.widget.numberprogress;

public interface OnProgressBarListener {
	public void onProgressChange(int current, int max);
}
