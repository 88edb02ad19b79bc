/*
 * Holds the single text view of a text-only list item.
 */
package com.teltavo.sxjf.adapter;

import android.widget.TextView;

/**
 * 只在item中放置文本
 *
 */
class SingleTextViewHolder {
	public TextView textView;
}
