/*
 * Passes the touch stream to inner content once the outer scroll view reaches its bottom.
 * Scrolling down onto the bottom, or dragging upward while at the bottom, sets the public huadong
 * flag, and from then on the view stops intercepting touches. This class only ever sets the flag
 * to true; it intercepts again once the field is set back to false.
 */
package com.teltavo.sxjf.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 实物商品详情用的 StickScrollView：滚到底部后 huadong 置为 true，触摸交给里面的网页/列表自己滑动；
 * 里面的内容回到顶部再往下拉时，页面回调把 huadong 置回 false，外层重新接管滑动。
 */
public class StickScrollViewShiWu extends StickScrollView {
    /** true：内层内容在滑动，外层不拦截触摸 */
    public boolean huadong;
    private float lastY;

    public StickScrollViewShiWu(Context context) {
        super(context);
    }

    public StickScrollViewShiWu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickScrollViewShiWu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && atBottom()) {
            huadong = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembers the down position, so a later move can tell an upward push (y smaller than
            // this) from a downward drag.
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() < lastY && atBottom()) {
            // 已到底部还往上推，交给内层内容滑动
            huadong = true;
        }
        if (huadong) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean atBottom() {
        return getChildCount() > 0 && getScrollY() >= getChildAt(0).getHeight() - getHeight();
    }
}
