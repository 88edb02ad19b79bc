/*
 * A text field that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. Each constructor runs init, which picks the icon and
 * attaches a TextWatcher. The watcher and onFocusChanged both recompute icon visibility through
 * setClearIconVisible, which swaps only the right compound drawable. onTouchEvent treats a present
 * right drawable as the sign that the icon is showing. When a listener is set, every text change
 * is reported to the onInputClick listener, including the clearing setText("").
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点它清空。
 * 内容每次改变都通知 onInputClick：空 → onNotInputClick，非空 → onShouldInputClick(内容)。
 */
public class AutoClearEditText extends EditText {
    private Drawable clearDrawable;
    private onInputClick inputClick;

    public AutoClearEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 布局中设了右侧图标就用它作清除图标，否则用代码画的灰底白叉
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // The fallback icon is 18 dp square: at density 3.0 that is 54 px, used for both
            // intrinsic sizes.
            clearDrawable = new ClearDrawable((int) (18 * getResources().getDisplayMetrics().density));
        }
        // Bounds must be set before the drawable goes to setCompoundDrawables, which draws it at
        // these bounds; the tap test in onTouchEvent also reads the icon width from them.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Starts hidden, so a right icon taken from the layout is also removed until there is
        // focus and text.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visible only when focused and non-empty, so text set on an unfocused field keeps
                // the icon hidden.
                setClearIconVisible(hasFocus() && s.length() > 0);
                if (inputClick == null) return;
                if (s.length() == 0) {
                    inputClick.onNotInputClick();
                } else {
                    inputClick.onShouldInputClick(s.toString());
                }
            }
        });
    }

    public void setInputClick(onInputClick inputClick) {
        this.inputClick = inputClick;
    }

    /**
     * Indexes 0 to 3 are left, top, right and bottom; the other three drawables are passed back
     * unchanged.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 构造过程中 TextView 也可能回调这里，此时还没有清除图标
        if (clearDrawable != null) {
            // Losing focus hides the icon even when text remains; gaining focus shows it only if
            // there is text.
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing; with it hidden, taps go straight to
        // the base class.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is a band as wide as the icon, ending at the right padding edge: width
            // 600, paddingRight 20 and a 54 px icon give x from 526 to 580. The vertical position
            // is not checked.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                // Clearing fires afterTextChanged, which hides the icon and calls onNotInputClick.
                setText("");
                // Consuming the UP event keeps the base class from also handling this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface onInputClick {
        /** 输入框被清空 */
        void onNotInputClick();

        /** 输入框有内容 */
        void onShouldInputClick(String text);
    }

    /** 灰色圆底上画白色叉号 */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The radius is half the smaller side, so the icon stays round in non-square bounds;
            // 54 by 54 bounds give r = 27.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#C7C7CC"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            // The stroke is a quarter of the radius, and each arm reaches r / 2.5 from the centre:
            // r = 27 gives 6.75 px strokes ending 10.8 px out.
            paint.setStrokeWidth(r / 4);
            float d = r / 2.5f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the corners outside the circle are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
