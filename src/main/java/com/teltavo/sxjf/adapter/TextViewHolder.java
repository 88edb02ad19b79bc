/*
 * Holds a text view and its enclosing container view for one list item.
 */
package com.teltavo.sxjf.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 纯文本item
 *
 */
class TextViewHolder {
    public TextView textView;
    public View container;
}
