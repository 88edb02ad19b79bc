/*
 * Shows a two-line data item in a vertical LinearLayout: a grey 13sp title read from the layout's
 * android:text attribute, and below it a darker 15sp value that callers set through setText. Both
 * TextViews are built in code in the constructor, so children declared in XML would be added after
 * them. setColor restyles only the value line and setTitleIcon only the title.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据项：上面一行标题（取布局中的 android:text），下面一行数值。
 */
public class StaticDataView extends LinearLayout {
    protected final TextView titleTv;
    protected final TextView valueTv;

    public StaticDataView(Context context) {
        this(context, null);
    }

    public StaticDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Padding is 16dp left and right, 8dp top and bottom; at density 2.0 dp(8) gives 16px, so
        // the padding is 32, 16, 32, 16 px.
        int pad = dp(8);
        setPadding(pad * 2, pad, pad * 2, pad);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleTv.setTextColor(Color.parseColor("#969999"));
        valueTv = new TextView(context);
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueTv.setTextColor(Color.parseColor("#333333"));
        // Reads android:text from the XML attributes as the title; when the attribute is absent
        // the text is null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleTv.setText(a.getText(0));
        a.recycle();
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to px by the screen density, truncating toward zero.
     */
    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Both overloads set the value line, never the title.
     */
    public void setText(CharSequence text) {
        valueTv.setText(text);
    }

    public void setText(int resId) {
        valueTv.setText(resId);
    }

    /** 数值颜色，如 "#ffa554" */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        valueTv.setTextColor(Color.parseColor(color));
    }

    /** 标题前加一个小圆点标记（如已使用奖励） */
    public void setTitleIcon() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#ff772e"));
        // setCompoundDrawables uses the drawable's own bounds, and a GradientDrawable with no size
        // has none, so the 8dp square must be set here for the dot to be drawn.
        dot.setBounds(0, 0, dp(8), dp(8));
        titleTv.setCompoundDrawablePadding(dp(4));
        titleTv.setCompoundDrawables(dot, null, null, null);
    }
}
