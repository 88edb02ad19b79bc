/*
 * Adds its own switch for pulling down next to the inherited pull-up switch, so either direction
 * can be turned off alone; pulling down still also needs the view to be scrolled to its top.
 */
package com.teltavo.sxjf.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可分别关闭下拉、上拉的ScrollView，放在 PullToRefreshLayout 中使用。
 */
public class StickScrollView extends PullableScrollView {
    private boolean pullDownEnable = true;

    public StickScrollView(Context context) {
        super(context);
    }

    public StickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    @Override
    public boolean canPullDown() {
        return pullDownEnable && super.canPullDown();
    }
}
