/*
 * Draws a bar chart with x labels, a y axis with six labelled ticks and a value box above each
 * bar, one of which is filled to mark the selection. Data arrives through setXYDatas. Each onDraw
 * reads the current size, recomputes the scale and fresh paints in setDatas, then draws the axes
 * before the bars. next and previous step the selection through the drawn bars and redraw, and a
 * new yDatas list moves the selection to its last bar.
 */
package com.teltavo.sxjf.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.PriceTextFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 一周收益图标
 */
public class PiggybankProfitView extends View {
    private float density;
    private int widthView, heightView;

    private Paint linePaint, textPaint;

    int yCount = 6;

    private float yUnitLength, xUnitLength;
    private float scaleWidth = 2;
    private float startHeightOffset = 0;

    /**
     * Margins around the plot in dp, scaled to pixels in init; the y labels are centred inside
     * leftMargin.
     */
    private float topMargin = 20, leftMargin = 35, bottomMargin = 35, rightMargin = 20;
    //y轴刻度表示的数值
    private float yUnit = 2.4f;
    private float textSize = 12;

    private int lineColor = Color.parseColor("#ff772e");
    private int textColor = Color.LTGRAY;

    /**
     * Size of each value label box in dp.
     */
    private float bubbleWidth = 38, bubbleHeight = 20;

    /**
     * Index of the highlighted bar; bars start at 1, so next and previous keep it between 1 and
     * size - 1.
     */
    private int bubblePosition = 1;
    /**
     * The yDatas list the selection was last reset for, compared by reference.
     */
    private List<Float> bubbleDatas;

    private float roundRadius = 3;

    private float strokeWidth = 1;
    private float maxStrokeWidth = 2.5f;


    public List<String> xDatas;
    public List<Float> yDatas;

    public PiggybankProfitView(Context context) {
        this(context, null);
    }

    public PiggybankProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        density = ScreenUtils.getDensity(context);

        lineColor = context.getResources().getColor(R.color.MAJOR_COLOR);
        textColor = context.getResources().getColor(R.color.gray);
        bubbleWidth *= density;
        bubbleHeight *= density;
        scaleWidth *= density;
        roundRadius *= density;
        leftMargin *= density;
        topMargin *= density;
        rightMargin *= density;
        bottomMargin *= density;
        textSize *= density;
        strokeWidth *= density;
        maxStrokeWidth *= density;
    }

    /**
     * Runs on every draw, so the scale follows the latest data and view size.
     */
    private void setDatas() {
        yUnit = calculateYUnit();
        // Example: a 300 px tall view with 40 px top and 70 px bottom margins has 190 px of plot,
        // about 31.7 px per step.
        yUnitLength = (heightView - topMargin - bottomMargin) / yCount;
        startHeightOffset = heightView - bottomMargin;
        if (xDatas != null && xDatas.size() != 0) {
            xUnitLength = (widthView - leftMargin - rightMargin) / xDatas.size();
        }

        // New paints each frame matter because drawLineChart changes the line width, style and
        // text colour; drawCoordinate runs first and so gets the initial settings.
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        widthView = getWidth();
        heightView = getHeight();

        setDatas();
        drawCoordinate(canvas);
        drawLineChart(canvas);
    }

    /**
     * 画坐标轴
     */
    private void drawCoordinate(Canvas canvas) {
        if (xDatas == null) {
            return;
        }
        float x1 = leftMargin, y1 = startHeightOffset;
        float x2 = x1, y2 = topMargin;

        //x轴的终点
        float x3 = xDatas.size() == 0 ? x1 : x1 + xDatas.size() * xUnitLength;
        float y3 = startHeightOffset;

        canvas.drawLine(x1, y1, x3, y3, linePaint);
        for (int i = 0; i < xDatas.size(); i++) {
            float textX = x1 + i * xUnitLength;
            // Labels share a baseline one text height above the view bottom and are centred on
            // their ticks.
            float textY = (heightView - textSize);
            canvas.drawText(xDatas.get(i), textX, textY, textPaint);
            canvas.drawLine(x1 + i * xUnitLength, y1, x1 + i * xUnitLength, y1 - scaleWidth, linePaint);
        }

        //y轴
        canvas.drawLine(x1, y1, x2, y2, linePaint);
        // Six ticks are labelled 0 to 5 * yUnit while the axis runs six steps up to topMargin,
        // which leaves one unlabelled step at the top. i * yUnit can carry float error, and
        // keep1point rounds it to one decimal for the label.
        for (int i = 0; i < yCount; i++) {
            float x = x1;

            float y = startHeightOffset - i * yUnitLength;
            // x / 2 centres the label inside the left margin.
            canvas.drawText("" + keep1point(i * yUnit), x / 2, y, textPaint);
            canvas.drawLine(x, y, x + scaleWidth, y, linePaint);
        }
    }


    /**
     * 画曲线折线
     */
    public void drawLineChart(Canvas canvas) {
        // Bar i sits on the tick of label i, so label 0 has no bar, and at least two values are
        // needed to draw any.
        if (yDatas == null || yDatas.size() <= 1) {
            return;
        }
        for (int i = 1; i < yDatas.size(); i++) {
            float x = leftMargin + i * xUnitLength;
            // value / yUnit steps above the baseline, on the same scale as the y labels.
            float y = startHeightOffset - yDatas.get(i) / yUnit * yUnitLength;

            linePaint.setStrokeWidth(maxStrokeWidth);
            canvas.drawLine(x, startHeightOffset, x, y, linePaint);

            // The label box is centred on the bar, with its bottom 3 dp above the bar's top.
            int left = (int) (x - bubbleWidth / 2);
            int bottom = (int) (y - 3 * density);
            int top = (int) (bottom - bubbleHeight);
            int right = (int) (left + bubbleWidth);

            // Only the selected bar gets a filled rounded box in lineColor with white text; the
            // others show coloured text with no box. The style change lasts until the next frame's
            // setDatas, and drawLine always strokes whatever the style.
            if (i == bubblePosition) {
                RectF rect = new RectF(left, top, right, bottom);
                linePaint.setStrokeWidth(2);
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, roundRadius, roundRadius, linePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(lineColor);
            }
            canvas.drawText(PriceTextFormatter.formatMoney("" + String.valueOf(yDatas.get(i))),
                    (left + right) / 2, (bottom+top+textSize) / 2 - 4, textPaint);
            textPaint.setColor(textColor);
        }
    }

    /**
     * 下一个气泡
     */
    public void next() {
        if (xDatas == null || xDatas.size() == 0) {
            return;
        }

        bubblePosition++;
        // Wraps from the last point back to 1, the first drawn point. previous wraps the other way.
        if (bubblePosition == xDatas.size()) {
            bubblePosition = 1;
        }
        invalidate();
    }

    /**
     * 上一个气泡
     */
    public void previous() {
        if (xDatas == null || xDatas.size() == 0) {
            return;
        }

        // Example with 7 labels: from 1 the index goes to 7 and then 6, the last drawn bar; from 4
        // it goes to 3.
        if (bubblePosition <= 1) {
            bubblePosition = xDatas.size();
        }

        bubblePosition--;
        invalidate();
    }

    private float calculateYUnit() {
        if ((yDatas == null) || (yDatas.size() == 0)) {
            return 1;
        }

        float yMax = java.util.Collections.max(yDatas);
        // New data puts the bubble on its last point; next() and previous() move it from there.
        if (yDatas != bubbleDatas) {
            bubbleDatas = yDatas;
            bubblePosition = yDatas.size() - 1;
        }
        // Spreads 110% of the largest value over the five labelled steps: yMax 3.0 gives 0.66,
        // which rounds to 0.7, so the top label is 3.5.
        float unit = (float) (yMax * 1.1 / (yCount - 1));

        float rounded = keep1point(unit);
        // Small maxima can round to 0, for example yMax 0.2 gives 0.044, which rounds to 0; 1 is
        // used instead so the divisions by yUnit stay finite.
        return rounded == 0 ? 1 : rounded;
    }

    /**
     * Both lists are kept by reference; the selection resets on the next draw when yDatas is a
     * different list object.
     */
    public void setXYDatas(List<String> xDatas, List<Float> yDatas) {
        this.xDatas = xDatas;
        this.yDatas = yDatas;
        invalidate();
    }

    /**
     * 保留1位小数
     */
    private float keep1point(float f) {
        // Locale.US fixes '.' as the separator so parseFloat can read the result. The pattern has
        // no integer digit, so 0.66 formats as ".7", which parseFloat still accepts. DecimalFormat
        // rounds half-even.
        DecimalFormat fnum = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
        String str = fnum.format(f);
        return Float.parseFloat(str);
    }
}
