/*
 * Draws a line chart of values against labels, with a rounded price bubble marking one chosen
 * point. setXYDatas stores the two lists and asks for a redraw. Each onDraw reads the view size,
 * then recomputes the scale and the paints in setDatas, draws the axes and grid in drawCoordinate,
 * and draws the line and bubble in drawLineChart. next and previous move the shared bubblePosition
 * and redraw. Point i sits at leftMargin + i * xUnitLength, and its value divided by yUnit, times
 * yUnitLength, gives its height above the X axis.
 */
package com.teltavo.sxjf.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class PlatformProfitView extends View {
	
	/**
	 * Factor from ScreenUtils that init multiplies into every size field below; init runs once per
	 * view, so each size is scaled exactly once.
	 */
	private float density;
	
	private Context mContext;
	
	private int widthView;
	
	private int heightView;
	
	/**
	 * Labels along the X axis; the line and bubble use the same indexes into yDatas, so value i is
	 * drawn above label i.
	 */
	public List<String> xDatas;
	/**
	 * Values plotted per label; calculateYUnit rewrites each entry in place to its two-decimal
	 * rounding, so the list passed in must be mutable.
	 */
	public List<Float> yDatas;
	
	private Paint linePaint;
	private Paint textPaint;

	

	/**
	 * Pixels per Y tick: the plot height divided by yCount. With a height of 300 and margins of 40
	 * and 70 after scaling, (300 - 40 - 70) / 6 gives about 31.7.
	 */
	private float yUnitLength;
	/**
	 * Y coordinate of the X axis, the baseline every value is measured up from.
	 */
	private float startHeightOffset;
	/**
	 * Horizontal gap between points. With a width of 400, margins of 70 and 40 and 10 labels, (400
	 * - 70 - 40) / 10 = 29. It keeps its old value when there are no labels.
	 */
	private float xUnitLength;

	/***************************************************/
	/** PlatFormView 自定义属性 */
	private int lineColor;
	private int textColor;
	
	private float scaleWidth = 2.0f;
	private float bubbleWidth = 43.0f;
	private float bubbleHeight = 20.0f;
	private float roundRadius = 3.0f;
	private float strokeWidth = 1.0f;
	
	private float topMargin = 20.0f;
	private float leftMargin = 35.0f;
	private float bottomMargin = 35.0f;
	private float rightMargin = 20.0f;
	
	private float textSize = 12.0f;
	
	/** Y轴刻度数 */
	int yCount = 6;
	/**
	 * Value per Y tick, recomputed on every draw by calculateYUnit; 2.4 is only the fallback when
	 * the largest value is zero or below.
	 */
	private float yUnit = 2.4f;
	
	private int bubblePosition = 1;// 1 ~ xDatas.size()-1
	/***************************************************/
	
	public PlatformProfitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}
	
	/**
	 * Views created in code go through the two-argument constructor with null attributes, so init
	 * runs on both paths.
	 */
	public PlatformProfitView(final Context context){
		this(context, null);
	}

	private void init(Context ctx) {
		mContext = ctx;
		density = ScreenUtils.getDensity(ctx);
		
		lineColor = ctx.getResources().getColor(R.color.light_red);
		textColor = ctx.getResources().getColor(R.color.gray);
		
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
	}
	
	/**
	 * onDraw calls this before any drawing, because yUnit, both unit lengths and both paints are
	 * set only here, from the current view size and data.
	 */
	private void setDatas() {
		yUnit = calculateYUnit();
		// New data may hold fewer points than the bubble's place (an empty year has only the "0" point).
		if (yDatas != null && bubblePosition >= yDatas.size()) {
			bubblePosition = Math.max(0, yDatas.size() - 1);
		}
		yUnitLength = (heightView - topMargin - bottomMargin) / yCount;
		
		startHeightOffset = heightView - bottomMargin;
		
		if (xDatas != null && xDatas.size() != 0) {
			xUnitLength = (widthView - leftMargin - rightMargin) / xDatas.size();
		}

		linePaint = new Paint();
		linePaint.setColor(lineColor);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);
		
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		// Centred alignment makes each drawText x the middle of the text, which puts every label
		// under its tick and the amount in the middle of the bubble.
		textPaint.setTextAlign(Align.CENTER);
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
	
	private void drawCoordinate(Canvas canvas) {
		
		if (null != xDatas) {
			float stroke_start_x = leftMargin;
			float stroke_end_x = leftMargin;

			if (xDatas.size() != 0) {
				stroke_end_x += xDatas.size() * xUnitLength;
			}
			float top = startHeightOffset;
			
			float left = stroke_start_x;
			float right = stroke_end_x;
			canvas.drawLine(left, top, right, top, linePaint);// 画X轴
			
			for (int i = 0; i < xDatas.size(); i++) {
				
				float _x = stroke_start_x + i * xUnitLength;
				// All labels share one baseline, one text size up from the bottom edge of the
				// view.
				float _y = heightView - textSize;// 文字的y坐标
				String text = xDatas.get(i);

				canvas.drawText(text, _x, _y, textPaint);

				// Every third label gets a full-height vertical line. The line at index 0 stays in
				// lineColor; the others switch to gray at width 1 and are reset afterwards, so the
				// ticks keep the axis look.
				if (i % 3 == 0) {
					if (i != 0) {//第一条竖线不画灰色
						/*							灰色线          							*/
						linePaint.setColor(mContext.getResources().getColor(R.color.Gray));
						linePaint.setStrokeWidth(1f);
					}
					
					canvas.drawLine(_x, startHeightOffset, _x, topMargin, linePaint);//画竖线 "|"
					
					linePaint.setColor(lineColor);
					linePaint.setStrokeWidth(strokeWidth);
				}
				
				/*						X轴上刻度											*/
				canvas.drawLine(_x, startHeightOffset, _x, startHeightOffset - scaleWidth, linePaint);
			}
			
			/*							Y轴										*/
			canvas.drawLine(leftMargin, top, leftMargin, topMargin, linePaint);
			
			// Ticks sit at 0 through yCount - 1 steps; the top of the axis, at yCount steps, gets
			// none.
			for (int i = 0; i < yCount; i++) {
				float line_y = startHeightOffset - i * yUnitLength;
				
				canvas.drawLine(leftMargin, line_y, leftMargin + scaleWidth, line_y, linePaint);//绘制Y轴上刻度
			}
		}

	}
	
	private void drawBubble(Canvas canvas) {
		// Same mapping as the line, so the bubble marks exactly the selected point.
		float x = leftMargin + bubblePosition * xUnitLength;
		float y = startHeightOffset - yDatas.get(bubblePosition) / yUnit * yUnitLength;
		// The bubble is centred on the point horizontally, and its bottom edge sits 10 scaled
		// units above it.
		int left = (int) (x - bubbleWidth / 2);
		/**  气泡距离原始点高度   10    */
		int bottom = (int) (y - 10 * density);
		int top = (int) (bottom - bubbleHeight);
		int right = (int) (left + bubbleWidth);

		RectF rect = new RectF(left, top, right, bottom);
		
		/**---------------------------------设置画笔宽度,空心矩形------------------------------------------*/ 
		linePaint.setStrokeWidth(2.0f);
		canvas.drawRoundRect(rect, roundRadius, roundRadius, linePaint);
		/**-------------------------------------------------------------------------------*/
		linePaint.setStyle(Style.FILL);
		linePaint.setColor(Color.WHITE);
		// The white fill is inset 2 pixels inside the stroked outline, so only the coloured border
		// stays visible.
		RectF filledRect = new RectF(left +2, top +2, right -2, bottom -2);
		canvas.drawRoundRect(filledRect, roundRadius, roundRadius, linePaint);

		// Setting the baseline at the box midpoint plus half the text size roughly centres the
		// amount vertically. The amount shown is the value already rounded to two decimals.
		canvas.drawText("\u00a5" + String.valueOf(yDatas.get(bubblePosition)), (left+right)/2, (bottom+top+textSize)/2, textPaint);

		linePaint.setColor(lineColor);
		canvas.drawCircle(x, startHeightOffset, 3*density, linePaint);// X轴上气泡对应点
		/**
		 * 大圈有色圈
		 * */
		canvas.drawCircle(x, y, 4*density, linePaint);
		/**
		 * 小圈白色圈
		 * */
		linePaint.setColor(Color.WHITE);
		// Drawn over the larger coloured circle, this white centre turns the point into a ring.
		canvas.drawCircle(x, y, 2*density, linePaint);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Style.STROKE);
		
	}
	
	public void drawLineChart(Canvas canvas) {
		if (null != yDatas && canvas != null) {
			// Segments need at least two values; the bubble needs only one.
			if (yDatas.size() > 1) {

				float startX = leftMargin + 0 * xUnitLength;
				float startY = startHeightOffset - yDatas.get(0) / yUnit * yUnitLength;

				for (int i = 1; i < yDatas.size(); i++) {

					float endX = leftMargin + i * xUnitLength;
					float endY = startHeightOffset - yDatas.get(i) / yUnit * yUnitLength;
					
					canvas.drawLine(startX, startY, endX, endY, linePaint);

					startX = endX;
					startY = endY;
				}
			}
			if (!yDatas.isEmpty()) {
				drawBubble(canvas);
			}
		}
	}
	
	/**
	 * Moves the bubble one label right and wraps from the last index back to 1, so stepping never
	 * reaches index 0. With 4 labels it cycles 1, 2, 3, 1.
	 */
	public void next () {
		if (xDatas != null) {
			if (xDatas.size() != 0) {
				bubblePosition ++;
				if (bubblePosition == xDatas.size()) {
					bubblePosition = 1;
				}
				invalidate();
			}
		}
	}
	
	/**
	 * Mirror of next: from 1 it wraps to size - 1, so with 4 labels it cycles 3, 2, 1, 3.
	 */
	public void previous () {
		if (xDatas != null) {
			if (xDatas.size() != 0) {
				if (bubblePosition == 1) {
					bubblePosition = xDatas.size();
				}
				bubblePosition--;
				invalidate();
			}
		}
	}

	/**
	 * Finds the largest value while rounding each entry in place, then sets the step so that the
	 * peak reaches two thirds of the axis. A peak of 12 gives 1.5 * 12 / 6 = 3, so 12 lands on the
	 * fourth of six ticks. With no data the step is 1.
	 */
	private float calculateYUnit() {
		float yUnit = 1.0f;
		
		if (yDatas != null && yDatas.size() != 0) {
			float temp = yDatas.get(0);
			
			// Locale.US keeps a dot as the decimal separator, so Float.parseFloat can read the
			// text back. ".00" keeps two decimals, so 3.14159 becomes "3.14".
			DecimalFormat format = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
			for (int i = 0; i < yDatas.size(); i++) {
				float cur = yDatas.get(i);
				if (temp < cur) {
					temp = cur;
				}
				// Removing and re-inserting at the same index keeps the order and the size, so the
				// loop index stays valid.
				yDatas.remove(i);
				yDatas.add(i, Float.parseFloat(format.format(cur)));
				
			}
			temp = (float) (1.5 * temp / yCount);
			
			yUnit = temp;

			if (yUnit > 0) {
				// Small amounts keep their fraction: rounding them would give a step of 0.
				yUnit = Math.round(yUnit) > 0 ? Math.round(yUnit) : yUnit;
			} else {
				// A peak of zero or less would give a step of zero or below, so the previous step
				// is kept instead.
				yUnit = this.yUnit;
			}
		}
		return yUnit;
	}

	/**
	 * The lists are stored as given and drawn on the next frame; the rounding step later rewrites
	 * the entries of yDatas.
	 */
	public void setXYDatas (List<String> xDatas, List<Float> yDatas) {

		this.xDatas = xDatas;
		this.yDatas = yDatas;
		invalidate();
	}
	
}
