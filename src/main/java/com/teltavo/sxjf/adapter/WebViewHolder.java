/*
 * Holds a text label and an embedded web view for one list item.
 */
package com.teltavo.sxjf.adapter;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * 置web页的item
 * 
 */
class WebViewHolder {
	public TextView textView;
	public WebView webView;
}
