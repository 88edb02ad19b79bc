/*
 * A PullableScrollView that, after the base class has handled each scroll position change,
 * forwards it to an optional OnScrollChangedListener.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.teltavo.sxjf.widget.refreshlistview.PullableScrollView;

/**
 * 滚动时通知监听者的ScrollView（首页、签到页用来渐变标题栏），也可放在 PullToRefreshLayout 中。
 */
public class NotifyingScrollView extends PullableScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; null turns the notifications off.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs before the listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Passes itself so one listener can serve several scroll views; l and t are the new
            // scroll offsets, oldl and oldt the previous ones.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }
}
