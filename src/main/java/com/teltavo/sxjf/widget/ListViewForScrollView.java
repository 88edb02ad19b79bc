/*
 * A NoScrollListView that adds no behaviour; its three constructors forward to the parent, which
 * supplies the full-content-height measuring.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView中的ListView，高度撑开到全部内容（同 NoScrollListView）。
 */
public class ListViewForScrollView extends NoScrollListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
