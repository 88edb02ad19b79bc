/*
 * Reports to the enclosing pull-to-refresh container whether the scroll view sits at its top or
 * bottom edge, so a drag there pulls the header or footer instead of scrolling; setPullUpEnable
 * switches the bottom check off.
 */
package com.teltavo.sxjf.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView，放在 PullToRefreshLayout 中使用。
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private boolean pullUpEnable = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** 滚动到顶部时可以下拉 */
    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    /** 滚动到底部时可以上拉 */
    @Override
    public boolean canPullUp() {
        if (!pullUpEnable) return false;
        // An empty view counts as at the bottom; otherwise the scroll offset must reach the
        // child's height minus this view's measured height, e.g. child 1500 and view 600 gives
        // 900.
        return getChildCount() == 0
                || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
