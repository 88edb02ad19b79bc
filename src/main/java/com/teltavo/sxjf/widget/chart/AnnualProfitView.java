/*
 * Draws a line chart of yield values over a three-step grid, with a bubble image over the selected
 * point that shows its value. Both constructors go through init, which scales the dp defaults by
 * the density once and derives the axis geometry that calculateXAxis and calculateYAxis use for
 * every point. onDraw paints the line and grid first and the bubble last. onMeasure sizes the view
 * from dateList, and onTouch maps a tap to selectIndex and redraws.
 */
package com.teltavo.sxjf.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.sxjf.R;

import java.util.ArrayList;
import java.util.List;

public class AnnualProfitView extends View implements View.OnTouchListener {

    private float density;
    private float heightView;
    /**
     * Pixel height of one yUnit step, set once in init by splitting the plot height into yCount
     * steps.
     */
    private float yUnitLength;
    /**
     * Spacing between neighbouring points: 60 dp until init multiplies it by density into pixels,
     * and onMeasure, calculateXAxis and onTouch all use the pixel value.
     */
    private float xUnitLength = 60;
    public int yCount = 3;

    public List<Float> dataList;
    public List<String> dateList;

    /**
     * 气泡宽度
     */
    private int bubbleWidth = 75;
    /**
     * 气泡高度
     */
    private int bubbleHeight = 40;
    /**
     * 气泡位置
     */
    private int selectIndex = 1;
    /**
     * Y轴每个刻度
     */
    private float yUnit = 2.4f;
    /**
     * 字体大小
     */
    private float textSize = 12;

    /**
     * Left and right ends of the x axis in pixels; stopX is the x of the last data point.
     */
    public float startX = 0;
    public float stopX = 0;

    /**
     * Top and bottom of the plot in pixels; values are measured upward from stopY, and yCount
     * steps reach startY.
     */
    public float startY = 0;
    public float stopY = 0;

    /**
     * 左边预留空间
     */
    public float leftMargin = 0;
    /**
     * 上面预留空间
     */
    public float topMargin = 30;
    /**
     * 底部预留空间
     */
    public float bottomMargin = 10;

    /**
     * heightView is given in dp and is converted with density in init; dataList and dateList are
     * stored as the same list objects that are passed in.
     */
    public AnnualProfitView(Context context,
                            float density,
                            List<Float> dataList, List<String> dateList,
                            float yUnit,
                            float heightView) {
        super(context);
        init(density, dataList, dateList, yUnit, heightView);
    }

    /**
     * 初始化时候调用
     *
     * @param density    手机屏幕密度
     * @param dataList   数据
     * @param dateList   日期
     * @param yUnit      Y轴刻度值
     * @param heightView 控件View的高度
     */
    private void init(float density, @NonNull List<Float> dataList,
                      @NonNull List<String> dateList, float yUnit, float heightView) {
        this.density = density;
        this.dataList = dataList;
        this.dateList = dateList;
        this.yUnit = yUnit;
        //设置控件高度
        this.heightView = heightView * density;

        //以下设置默认值乘以手机密度
        xUnitLength *= density;
        textSize *= density;
        startX = leftMargin * density;
        startY = topMargin * density;
        // Example: heightView 150 dp at density 2 gives 300 px, startY 60 and stopY 280, so
        // yUnitLength below is 220 / 3 ≈ 73.3 px.
        stopY = this.heightView - bottomMargin * density;

        //Y方向每个单位长度
        yUnitLength = (stopY - startY) / yCount;

        // The axis ends at the last data point, so n values span n - 1 steps; an empty list gives
        // startX - xUnitLength.
        stopX = calculateXAxis(dataList.size() - 1);

        // The view is its own touch listener, so taps reach onTouch.
        setOnTouchListener(this);
    }

    /**
     * init receives the fields' current values here, so density and heightView are still 0 and
     * yUnit is 2.4, and every density-scaled size, heightView included, comes out as 0.
     */
    public AnnualProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(density, new ArrayList<Float>(), new ArrayList<String>(), yUnit, heightView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line and grid first, bubble second, so the bubble image covers the line.
        drawLine(canvas);
        drawBubble(canvas);
    }
    /**
     * Draws the x axis along stopY, a faint vertical grid line at every point after the first, and
     * each date label centred between its point and the previous one, so dateList.get(0) is never
     * drawn.
     */
    private void drawX(Canvas canvas){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#966666"));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawLine(startX, stopY, stopX, stopY, paint);
        float lastX = calculateXAxis(0);
        // Local label baseline that shadows the field startY; bottomMargin is added unscaled here,
        // while the grid lines below use the field this.startY as their top.
        float startY = stopY + bottomMargin;
        for(int i = 1; i < dateList.size(); i++){
            float currentX = calculateXAxis(i);
            // setAlpha changes only the alpha of the current colour, so text is drawn at 200 and
            // grid lines at 100 out of 255.
            paint.setAlpha(200);
            canvas.drawText(dateList.get(i), (lastX + currentX) / 2,
                    startY + 10, paint);
            paint.setAlpha(100);
            canvas.drawLine(currentX, this.startY, currentX, stopY,
                    paint);
            lastX = currentX;
        }
    }
    /**
     * 绘制气泡
     */
    public void drawBubble(Canvas canvas) {
        // Stays at 0 when selectIndex is 0, which anchors the bubble at the view's top-left
        // corner.
        float bubbleX = 0, bubbleY = 0;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // Decoded from resources again on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qipao);

        float px = calculateXAxis(selectIndex);
        float py = calculateYAxis(selectIndex);

        if (selectIndex > 0) {
            float lastX = calculateXAxis(selectIndex - 1);
            float lastY = calculateYAxis(selectIndex - 1);

            // For the second point the bubble is placed at three quarters of the sum of the two x
            // values: with startX 0, lastX 0 and px 120, bubbleX is 120 / 4 * 3 = 90, and bubbleY
            // weights the current point 3 to 1. Later points put the bubble at the segment
            // midpoint.
            if(selectIndex==1){
                bubbleX = (lastX + px) / 4 * 3;
                bubbleY = py / 4 * 3 + lastY / 4;
            }else {
                bubbleX = (lastX + px) / 2;
                bubbleY = (py + lastY) / 2;
            }
        }
        // bubbleWidth / 2 is integer division, 75 / 2 = 37, so the image spans from 37 dp left of
        // bubbleX to 38 dp right of it, with its bottom edge on bubbleY.
        int left = (int) (bubbleX - (bubbleWidth / 2) * density);
        int right = (int) (left + bubbleWidth * density);
        int bottom = (int) bubbleY;
        int top = (int) (bottom - bubbleHeight * density);
        canvas.drawBitmap(bitmap, null, new Rect(left, top, right, bottom),
                paint);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(8 * density);

        // Both text lines are centred 3 dp left of the bubble's middle.
        float offsetX = density * 3;

        // Both lines format the same dataList value, once with one decimal and a percent sign and
        // once with four decimals, in the default locale. dataList needs at least selectIndex + 1
        // entries.
        canvas.drawText(String.format("年化收益 %.1f%%",
                dataList.get(selectIndex)), (left + right) / 2 - offsetX, top + 15 * density,
                paint);
        canvas.drawText(String.format("每万元收益 %.4f",
                dataList.get(selectIndex)), (left + right) / 2 - offsetX, top + 30 * density,
                paint);
    }

    /**
     * 绘制折线图
     */
    public void drawLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Stroke width is 5 px, not scaled by density, in the Paint default colour.
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);

        // At least two values are needed for a segment; the axis and grid are drawn either way.
        if (dataList.size() > 1) {
            float lastX = calculateXAxis(0);
            float lastY = calculateYAxis(0);

            for (int i = 1; i < dataList.size(); i++) {
                float currentX = calculateXAxis(i);
                float currentY = calculateYAxis(i);
                canvas.drawLine(lastX, lastY, currentX, currentY, linePaint);
                lastX = currentX;
                lastY = currentY;
            }
        }
        drawX(canvas);
    }

    /**
     * Ignores the measure specs: width is one xUnitLength per date, so 7 dates at density 2 give 7
     * * 120 = 840 px, and height is the scaled heightView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置有数据的View的总宽度
        this.setMeasuredDimension((int) (dateList.size() * xUnitLength),
                (int) heightView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tap selects the point at the right end of the segment it lands in. With
                // xUnitLength 120 and startX 0, x 130 gives 1 and then 2, x 120 stays 1, and x 0
                // or 50 both give 1, so a tap never selects index 0 unless dataList holds fewer
                // than two values.
                float px = event.getX();
                //点击位置对应的下标
                int tempIndex = (int) ((px - startX) / xUnitLength);
                //点击位置不为刻度点时候，加1算下一个刻度
                if ((px - startX) % xUnitLength != 0 || tempIndex == 0) {
                    tempIndex++;
                }

                //防止超出界限
                selectIndex = tempIndex > dataList.size() - 1 ? dataList.size() - 1 : tempIndex;
                // Redraws so drawBubble moves to the new selectIndex.
                invalidate();

                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // receives it.
        return false;
    }

    /**
     * X轴方向计算对应坐标
     */
    private float calculateXAxis(int index) {
        return startX + index * xUnitLength;
    }

    /**
     * Y轴方向计算对应坐标
     */
    private float calculateYAxis(int index) {
        // Values grow upward from stopY in steps of yUnit: with yUnit 2.4 and yUnitLength 73.3, a
        // value of 3.6 is 1.5 steps, 110 px above stopY. Values above yCount * yUnit land above
        // startY.
        return stopY - dataList.get(index) / yUnit * yUnitLength;
    }
}
