/*
 * A ViewPager that takes its height from the measured height of the child at the current page
 * index, and that ignores touch so pages move only from code. resetHeight stores the index that
 * onMeasure reads and then reapplies the layout params. onPrevPage and onNextPage rerun the
 * measurement directly.
 */
package com.teltavo.sxjf.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class YourScrollableViewPager extends ViewPager {
    private HashMap mChildrenViews = new LinkedHashMap();
    private int pageCount;
    private int currentPageNumber;
    private static final int MATCH_PARENT = 1073742592;
    private int height = 0;
    /**
     * This flag gates both touch methods; it starts false and nothing here sets it, so swipes are
     * neither intercepted nor consumed.
     */
    private boolean result = false;

    public YourScrollableViewPager(Context context) {
        super(context);
        prepareUI();
    }

    public YourScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareUI();
    }

    private void prepareUI() {
        // The constructors call this while pageCount is still 0.
        this.setOffscreenPageLimit(pageCount);
    }

    // Height follows the measured height of the current page's child
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeightSpec = 0;
        // The child index is used as the page number, so this assumes the children are in page
        // order; with too few children the height becomes exactly 0, for example page 2 with only
        // 2 children.
        if (getChildCount() > currentPageNumber) {
            final View viewContainer = getChildAt(currentPageNumber);
            int measureWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The child gets the pager's width spec and an unspecified height, so it reports its
            // full content height.
            viewContainer.measure(widthMeasureSpec, measureWidthSpec);
            measureHeightSpec = viewContainer.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeightSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int currentPosition) {
        this.currentPageNumber = currentPosition;
        // The cast requires null params or LinearLayout params; setLayoutParams requests a layout
        // that measures again with the new index.
        if (getChildCount() > currentPageNumber) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams(); // change the layout parameters
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("WrongCall")
    public void onPrevPage() {
        // The constant is passed as the width spec, while the height argument is replaced inside
        // onMeasure.
        onMeasure(MATCH_PARENT, 0);
    }

    @SuppressLint("WrongCall")
    public void onNextPage() {
        onMeasure(MATCH_PARENT, 0);
    }


    @Override
    public void scrollTo(int x, int y) {
        // 调用viewPager的scrollTo方法
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (result)return super.onInterceptTouchEvent(ev);
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (result) return super.onTouchEvent(ev);
        else return false;
    }
}
