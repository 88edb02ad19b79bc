/*
 * A HorizontalViewPager subclass that adds no behaviour; its two constructors only forward, so it
 * sizes itself exactly like its parent.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 实物商品详情页用的 HorizontalViewPager（与普通商品详情共用同一布局，布局里写本类即可两边通用）。
 */
public class HorizontalViewPagerShiWu extends HorizontalViewPager {

    public HorizontalViewPagerShiWu(Context context) {
        super(context);
    }

    public HorizontalViewPagerShiWu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
