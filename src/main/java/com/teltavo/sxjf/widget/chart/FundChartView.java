/*
 * Draws an animated ring chart of up to four shares, with a title and an amount in its centre.
 * counts gives the shares and colors their fills. On each draw, initDatas recomputes the centre,
 * radii and slice angles from the current size, then createMyCircle paints slices up to
 * currentDegree before drawInsideCircle covers the middle. animView advances currentDegree on a
 * background thread, one degree every 3 ms, and each step sends a message to handler, which calls
 * invalidate.
 */
package com.teltavo.sxjf.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.PriceTextFormatter;

/**
 * 饼状图
 */
public class FundChartView extends View {

    private Paint paint;
    private String titleName;

    private int heightView;
    public int heightWindow;
    private int radius = 105;
    private float radius_inside = 50;
    private float margin = 20;
    private float ringWidth = 35;
    float circleY = 0;
    float circleX = 0;

    private float density;

    float textSize = 18;
    //总的长度
    private int widthView;
    public int widthWindow;
    //传入图表的颜色
    public int[] colors;
    //比例，用于计算角度
    public double[] counts;
    /**
     * Slice angles in whole degrees; with four entries, counts and colors can hold at most four
     * values.
     */
    private int[] degrees = new int[4];
    //初始坐标
    private float currentDegree = (float) 0;

    private Thread createThread;


    /**
     * Multiplies the current sizes by the density, so each call scales them again.
     */
    public void setDensity(float denstiy) {
        density = denstiy;

        radius = (int) (radius * density);
        radius_inside *= density;
        textSize *= density;
        margin *= density;
        ringWidth *= denstiy;
    }

    private double totalCount = 0;

    public FundChartView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public FundChartView(Context context) {
        this(context, null);
    }


    private void init(Context context) {
        density = ScreenUtils.getDensity(context);
        setDensity(density);
    }

    private void initDatas(){
        widthView = this.getWidth();
        circleX = widthView / 2;
        heightView = this.getHeight();
        circleY = heightView / 2;
        // radius is recomputed here from the view height, replacing the density-scaled default: a
        // 300 px tall view at density 2 (margin 40, ringWidth 70) gives radius 110 and an inner
        // radius of 40.
        radius = (int) (circleY - margin);
        radius_inside = radius - ringWidth;

        calculateArc();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initDatas();
        createMyCircle(canvas);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public void animView() {
        createThread = new Thread() {

            @Override
            public void run() {
                // Continues from the current currentDegree rather than from 0, so a finished
                // animation does not replay; 360 steps with 3 ms sleeps take at least about a
                // second.
                while (currentDegree < 360) {
                    handler.sendEmptyMessage(0);
                    currentDegree++;
                    try {
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        createThread.start();
    }

    private void createMyCircle(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        int startAngle = 0;
        RectF rect = new RectF(circleX - radius, circleY-radius, circleX+radius, circleY+radius);

		//确定当前的运动到了哪个一块饼
        int idx = counts != null ? counts.length - 1 : 3;
		for (int i = 0; counts != null && i < counts.length; ++i) {
			int count = 0;
			for (int j = 0; j <= i; ++j) {
				count += degrees[j];
			}

			if (currentDegree <= count 
                    && (i == 0 || currentDegree >= count - degrees[i])) {
				idx = i;
			}
		}


		// Slices before idx are drawn whole, and idx is drawn from its start to currentDegree: in
		// the example above, slice 0 sweeps 0 to 90 and slice 1 sweeps 90 to 100. Truncated angles
		// can sum to less than 360, and the last slice then stretches to cover the gap.
		for (int i = 0; colors != null && i <= idx; ++i) {
			startAngle += degrees[i];
			if(counts[i] == 0){
				paint.setColor(Color.parseColor("#CCCCCC"));
			} else {
				paint.setColor(colors[i]);
			}
			// useCenter true draws wedges, and the white circle drawn afterwards turns them into a
			// ring; angles start at 3 o'clock and run clockwise.
			canvas.drawArc(rect, startAngle-degrees[i],
                    i!=idx ? degrees[i] : currentDegree - (startAngle-degrees[i]), true,
					paint);
		}

        paint.setColor(Color.WHITE);
        drawInsideCircle(canvas);
    }

    private void drawInsideCircle(Canvas canvas) {
        Paint _paint = new Paint();
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
        _paint.setAntiAlias(true);
        _paint.setColor(Color.WHITE);

        canvas.drawCircle(circleX, circleY, radius_inside, _paint);
        _paint.setTextSize(textSize);
        _paint.setColor(Color.parseColor("#929294"));
        _paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(titleName, circleX, circleY - density * 20, _paint);
        String text = "";
        if (totalCount != 0) {
            // The amount counts up with the animation: at 180 degrees it shows half of totalCount,
            // and at 360 it shows the whole.
            text += MoneyUtil.formatMoney(totalCount / 360 * currentDegree);
        }
        else{
            text += "0.00 ";
        }
        _paint.setColor(Color.parseColor("#292830"));

        canvas.drawText(PriceTextFormatter.formatMoney(text), circleX, circleY + density * 20, _paint);
    }

	/**
	 * Each share becomes a truncated whole-degree angle: counts 1, 2, 4 give 51, 102 and 205,
	 * which sum to 358. When every count is 0, 0 / 0 is NaN and casts to 0, so all angles are 0
	 * and the last slice alone sweeps the full ring in grey.
	 */
	private void calculateArc(){
		totalCount = 0;
		for (int i = 0; counts != null && i < counts.length; ++i) {
			totalCount += counts[i];
		}

		for (int i = 0; counts != null && i < counts.length; ++i) {
			degrees[i] = (int) (360 * counts[i] / totalCount);
		}
	}

    /**
     * Drawn above the amount on every frame.
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
