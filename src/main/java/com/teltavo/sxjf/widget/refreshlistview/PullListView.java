/*
 * Tells PullToRefreshLayout when pulling is allowed: down only when the first item shows with its
 * top at or below the top padding, up only when the last item's bottom is within the bottom
 * padding. Each direction can be switched off by its setter, and an empty list allows both.
 */
package com.teltavo.sxjf.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView，放在 PullToRefreshLayout 中使用。
 */
public class PullListView extends ListView implements Pullable {
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** 第一项完全显示（或没有数据）时可以下拉 */
    @Override
    public boolean canPullDown() {
        if (!pullDownEnable) return false;
        // No items or no child views yet means nothing to scroll, so pulling is allowed.
        if (getCount() == 0 || getChildCount() == 0) return true;
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    /** 最后一项完全显示（或没有数据）时可以上拉 */
    @Override
    public boolean canPullUp() {
        if (!pullUpEnable) return false;
        if (getCount() == 0 || getChildCount() == 0) return true;
        View last = getChildAt(getChildCount() - 1);
        // Both the last position and its bottom edge are checked, so a partly hidden last row
        // still scrolls instead of pulling.
        return getLastVisiblePosition() == getCount() - 1
                && last.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
