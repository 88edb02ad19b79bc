// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws one data set
// as a line (straight or cubic), optionally filled, with point circles, the x labels along the
// bottom and the left axis labels. The zoom matrix's x scale widens the line; dragging moves it
// when drag is on; a tap selects the nearest point, shows the marker there and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Each entry is placed by its fraction of the x and y ranges. x spans the content width times the
 * zoom's x scale (at least 1), shifted by translateX. y is scaled by phaseY, and phaseX limits how
 * many points are drawn. A move past the touch slop with drag on shifts translateX, which stays
 * between 0 and minus the width the zoom adds. A release without a drag selects the nearest point.
 */
public class LineChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is only held; nothing here draws it, unlike MPAndroidChart, where the right
     * axis is enabled and drawn by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private boolean dragEnabled = true;
    /**
     * These settings are stored but never read here, so drag deceleration, scaling, pinch zoom,
     * borders and the grid background have no effect, unlike in MPAndroidChart.
     */
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private int highlighted = -1;
    private float translateX;
    private float downX;
    private float lastX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected boolean hasData() {
        // Only the one set from getDataSet is used, whereas MPAndroidChart's LineChart draws every
        // data set in its LineData.
        return data != null && data.getDataSet() != null && !data.getDataSet().getEntries().isEmpty();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    // ---- geometry ----

    private float contentLeft() {
        return offsetLeft + dp(axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 36 : 8);
    }

    private float contentRight() {
        return getWidth() - offsetRight - dp(8);
    }

    private float contentTop() {
        return offsetTop + dp(8);
    }

    private float contentBottom() {
        return getHeight() - offsetBottom - dp(20);
    }

    private float scaledWidth() {
        float scale = Math.max(1f, getViewPortHandler().getScaleX());
        return (contentRight() - contentLeft()) * scale;
    }

    private float[] xRange() {
        List<Entry> entries = data.getDataSet().getEntries();
        float min = entries.get(0).getX();
        float max = min;
        for (Entry e : entries) {
            min = Math.min(min, e.getX());
            max = Math.max(max, e.getX());
        }
        return new float[]{min, max};
    }

    private float[] yRange() {
        List<Entry> entries = data.getDataSet().getEntries();
        float min = entries.get(0).getY();
        float max = min;
        for (Entry e : entries) {
            min = Math.min(min, e.getY());
            max = Math.max(max, e.getY());
        }
        if (axisLeft.getAxisMinimum() != null) {
            min = axisLeft.getAxisMinimum();
        }
        if (axisLeft.getAxisMaximum() != null) {
            max = axisLeft.getAxisMaximum();
        }
        return new float[]{min, max};
    }

    private float pixelX(float x, float[] range) {
        float fraction = range[1] == range[0] ? 0.5f : (x - range[0]) / (range[1] - range[0]);
        return contentLeft() + translateX + fraction * scaledWidth();
    }

    private float pixelY(float y, float[] range) {
        float fraction = range[1] == range[0] ? 0.5f : (y - range[0]) / (range[1] - range[0]);
        return contentBottom() - fraction * phaseY * (contentBottom() - contentTop());
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float[] xr = xRange();
        float[] yr = yRange();
        int count = entries.size();
        int shown = Math.max(1, Math.min(count, (int) Math.ceil(phaseX * count)));

        drawLeftAxis(canvas, yr);

        canvas.save();
        canvas.clipRect(contentLeft() - dp(6), 0, contentRight() + dp(6), getHeight());
        drawXAxis(canvas, entries, xr);

        float[] px = new float[shown];
        float[] py = new float[shown];
        for (int i = 0; i < shown; i++) {
            px[i] = pixelX(entries.get(i).getX(), xr);
            py[i] = pixelY(entries.get(i).getY(), yr);
        }
        Path line = new Path();
        line.moveTo(px[0], py[0]);
        for (int i = 1; i < shown; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float intensity = set.getCubicIntensity();
                int prev = Math.max(i - 2, 0);
                int next = Math.min(i + 1, shown - 1);
                line.cubicTo(px[i - 1] + (px[i] - px[prev]) * intensity, py[i - 1] + (py[i] - py[prev]) * intensity,
                        px[i] - (px[next] - px[i - 1]) * intensity, py[i] - (py[next] - py[i - 1]) * intensity,
                        px[i], py[i]);
            } else {
                line.lineTo(px[i], py[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px[shown - 1], contentBottom());
            fill.lineTo(px[0], contentBottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < shown; i++) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px[i], py[i], dp(set.getCircleSize()), paint);
            paint.setColor(set.getCircleColorHole());
            canvas.drawCircle(px[i], py[i], dp(set.getCircleSize()) / 2, paint);
        }

        if (highlighted >= 0 && highlighted < shown) {
            if (set.isDrawHighlightIndicators()) {
                paint.setColor(set.getHighLightColor());
                paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
                canvas.drawLine(px[highlighted], contentTop(), px[highlighted], contentBottom(), paint);
            }
            if (marker != null) {
                marker.draw(canvas, px[highlighted], py[highlighted]);
            }
        }
        canvas.restore();
    }

    private void drawLeftAxis(Canvas canvas, float[] yr) {
        if (!axisLeft.isEnabled() || !axisLeft.isDrawLabelsEnabled()) {
            return;
        }
        int labels = Math.max(2, axisLeft.getLabelCount());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labels; i++) {
            float value = yr[0] + (yr[1] - yr[0]) * i / (labels - 1);
            float y = contentBottom() - (contentBottom() - contentTop()) * i / (labels - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
                canvas.drawLine(contentLeft(), y, contentRight(), y, paint);
            }
            canvas.drawText(axisLeft.getFormattedLabel(value), contentLeft() - dp(4), y + dp(3), textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, List<Entry> entries, float[] xr) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(contentLeft() + Math.min(0, translateX), contentBottom(),
                contentLeft() + translateX + scaledWidth(), contentBottom(), paint);
        for (int i = 0; i < entries.size(); i++) {
            float x = pixelX(entries.get(i).getX(), xr);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
                canvas.drawLine(x, contentTop(), x, contentBottom(), paint);
            }
            if (!xAxis.isDrawLabelsEnabled()) {
                continue;
            }
            String label = xAxis.getFormattedLabel(entries.get(i).getX());
            float width = textPaint.measureText(label);
            float left = x - width / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                left = Math.max(contentLeft() + Math.min(0, translateX), Math.min(left, contentLeft() + translateX + scaledWidth() - width));
            }
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, left, contentBottom() + dp(14), textPaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = dragEnabled;
                }
                if (dragging) {
                    float minTranslate = Math.min(0, (contentRight() - contentLeft()) - scaledWidth());
                    translateX = Math.max(minTranslate, Math.min(0, translateX + event.getX() - lastX));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectNearest(event.getX());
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

    private void selectNearest(float touchX) {
        List<Entry> entries = data.getDataSet().getEntries();
        float[] xr = xRange();
        int nearest = 0;
        for (int i = 1; i < entries.size(); i++) {
            if (Math.abs(pixelX(entries.get(i).getX(), xr) - touchX) < Math.abs(pixelX(entries.get(nearest).getX(), xr) - touchX)) {
                nearest = i;
            }
        }
        highlighted = nearest;
        Entry entry = entries.get(nearest);
        Highlight highlight = new Highlight(nearest, entry.getX(), entry.getY());
        if (marker != null) {
            marker.refreshContent(entry, highlight);
        }
        if (selectionListener != null) {
            selectionListener.onValueSelected(entry, highlight);
        }
        invalidate();
    }
}
