// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): draws the slices
// clockwise from the rotation angle, each sized by its share of the total, with an optional hole
// (radius in percent of the pie), a translucent ring around it and the centre text (size in dp).
// A tap inside the pie selects the slice at that angle and calls the listener's onValueSelected;
// a tap outside calls onNothingSelected.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private float rotationAngle = 270f;
    /**
     * Kept but never read: a drag never turns this pie, whereas MPAndroidChart's PieChart rotates
     * with the finger while rotation is enabled.
     */
    private boolean rotationEnabled = true;
    /**
     * Read nowhere, nor are drawEntryLabels and entryLabelColor below: this stub draws no values
     * or labels on the slices, whereas MPAndroidChart draws both by default.
     */
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float downX, downY;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(dp(12));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getDataSet() != null && !data.getDataSet().getEntries().isEmpty();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float sizeDp) {
        centerPaint.setTextSize(dp(sizeDp));
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    // ---- geometry ----

    private float centerX() {
        return offsetLeft + (getWidth() - offsetLeft - offsetRight) / 2f;
    }

    private float centerY() {
        return offsetTop + (getHeight() - offsetTop - offsetBottom) / 2f;
    }

    private float radius() {
        return Math.max(0f, Math.min(getWidth() - offsetLeft - offsetRight, getHeight() - offsetTop - offsetBottom) / 2f - dp(4));
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getDataSet().getEntries()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        float total = total();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            int width = (int) Math.max(1, 2 * r * (drawHole ? holeRadius / 100f : 1f) * 0.8f);
            StaticLayout layout = newLayout(centerText, width);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @SuppressWarnings("deprecation")
    private StaticLayout newLayout(CharSequence text, int width) {
        if (Build.VERSION.SDK_INT >= 23) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        }
        return new StaticLayout(text, centerPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    select(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Index of the slice under the point (x, y), or -1 when the point is outside the pie. */
    private int getIndexForTouch(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        if (!hasData() || Math.sqrt(dx * dx + dy * dy) > radius()) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - rotationAngle) % 360f + 720f) % 360f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = total();
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += total == 0 ? 0 : Math.abs(entries.get(i).getValue()) / total * 360f;
            if (relative < end) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the listener is told: the chosen slice is neither highlighted nor pulled out by the
     * data set's selection shift, as MPAndroidChart does.
     */
    private void select(float x, float y) {
        if (selectionListener == null) {
            return;
        }
        int index = getIndexForTouch(x, y);
        if (index < 0) {
            selectionListener.onNothingSelected();
            return;
        }
        PieEntry entry = data.getDataSet().getEntries().get(index);
        selectionListener.onValueSelected(entry, new Highlight(index, index, entry.getValue()));
    }
}
