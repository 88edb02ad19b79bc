/*
 * Extends a radio group with a thin strip drawn under its buttons: measuring adds two pixels of
 * height, and drawing fills that strip with a light background plus a colored block one button
 * wide. A change of checked button passes the button's index to scroll, which moves the block and
 * requests a redraw. Each draw then sets every button's text to the default color and the current
 * button's text to the highlight color.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltavo.sxjf.R;

/**
 * 说明：自定义带滚动条的tablayout
 */

public class TabIndicator extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private Paint mPaint;
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight = 2;
    private int mChildCount;
    private int mColor;
    private int mDefultTextColor;
    private int width;
    private int height;
    private int pos;
    private RadioButton tv;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is the block and highlight color, 1 the normal text
        // color, with hex fallbacks; this must happen before init, which copies mColor into the
        // paint.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Indicator,0,0);
        mColor = arr.getColor(0, Color.parseColor("#2196F3"));
        mDefultTextColor = arr.getColor(1,Color.parseColor("#929294"));
        arr.recycle();
        init();
    }

    public TabIndicator(Context context) {
        this(context, null);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        setOnCheckedChangeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The count is cached once after inflation, so the block width and resetColor use this
        // value, not the live child count.
        mChildCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTop = getMeasuredHeight();
        width = getMeasuredWidth();
        // The children keep the measured height and the extra rows from mTop to mTop + mHeight
        // hold the strip.
        height = mTop + mHeight;
        // Example: width 300 with 3 buttons gives a 100 px block; with no buttons the width
        // becomes 0 instead of dividing by zero.
        mWidth = mChildCount > 0 ? width / mChildCount : 0;
        setMeasuredDimension(width, height);
    }

    /**
     * 滚动
     *
     * @param pos    　滚动到的位置
     * @param offset  　position偏移
     */
    public void scroll(int pos, float offset) {
        // 计算滑块移动到pos位置偏移offset的x值
        int l_left = (int) ((pos + offset) * mWidth);
        // Example: pos 1, offset 0.5, mWidth 100 gives a left edge of 150, halfway between the
        // second and third buttons.
        mLeft = l_left;
        this.pos = pos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F7F8FA"));

        // 画底部背景线
        Rect mRect = new Rect(0, mTop, width, mTop + mHeight);
        //画指示器部分
        Rect mPoi = new Rect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);

        // The background is drawn first so the indicator block paints over it.
        canvas.drawRect(mRect, paint);
        canvas.drawRect(mPoi, mPaint);

        // Reset first so that only the button at pos keeps the highlight color.
        resetColor();
        tv = (RadioButton) getChildAt(pos);
        tv.setTextColor(mColor);

    }

    private void resetColor() {
        for (int i = 0; i < mChildCount; i++) {
            RadioButton temp = (RadioButton) getChildAt(i);
            temp.setTextColor(mDefultTextColor);
        }
    }

    /**
     * RadioGroup的切换监听
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        View checkid = radioGroup.findViewById(i);
        // scroll needs the child index, not the view id; an offset of 0 snaps the block exactly
        // under that button.
        final int position = radioGroup.indexOfChild(checkid);
        final float offset = 0;
        this.scroll(position, offset);
    }

}
