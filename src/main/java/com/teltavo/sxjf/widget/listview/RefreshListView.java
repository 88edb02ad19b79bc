/*
 * Adds nothing to ListView: the three constructors only pass their arguments to the matching
 * ListView constructors.
 */
package com.teltavo.sxjf.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 收益明细、常见问题页面的列表（调用方只用到ListView本身的功能）。
 */
public class RefreshListView extends ListView {
    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
