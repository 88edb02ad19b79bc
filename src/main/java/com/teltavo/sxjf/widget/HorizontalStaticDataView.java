/*
 * Rearranges a StaticDataView into a single vertically centred row: the title sized to its own
 * width on the left, and the value filling the rest, right-aligned.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 横向数据项：左边标题（android:text），右边数值。
 */
public class HorizontalStaticDataView extends StaticDataView {
    public HorizontalStaticDataView(Context context) {
        this(context, null);
    }

    public HorizontalStaticDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the value take whatever width the title leaves.
        valueTv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueTv.setGravity(Gravity.END);
    }
}
