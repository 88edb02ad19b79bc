// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): what LineChart and
// PieChart share: no-data text, description, legend, touch switch, extra offsets (dp), selection
// listener, zoom matrix holder and the x / y animation phases.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Holds the state both chart types share and draws it in onDraw: with no data, only the centred
 * no-data text; otherwise the subclass's drawChart, then the description at the bottom right.
 * animateX and animateY move phaseX or phaseY from 0 to 1 and redraw on each frame.
 */
public abstract class Chart extends View {

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "";
    private Description description = new Description();
    /**
     * The legend is only held for the app to configure; nothing here draws it, unlike
     * MPAndroidChart, which draws an enabled legend.
     */
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected boolean touchEnabled = true;
    protected float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected OnChartValueSelectedListener selectionListener;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
    }

    /** True when the chart has data to draw. */
    protected abstract boolean hasData();

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** The x phase runs from 0 to 1 over duration ms, linearly. */
    public void animateX(int duration) {
        animate(duration, null, true);
    }

    /** The y phase runs from 0 to 1 over duration ms along the easing curve. */
    public void animateY(int duration, Easing.EasingOption option) {
        animate(duration, option, false);
    }

    private void animate(int duration, final Easing.EasingOption option, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = Easing.ease(option, animation.getAnimatedFraction());
                if (x) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description != null && description.getText() != null && description.getText().length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), textPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
