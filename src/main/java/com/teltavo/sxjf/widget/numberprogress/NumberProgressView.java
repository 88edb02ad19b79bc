/*
 * Draws a horizontal progress line with a percent label above the split point. onMeasure settles
 * the size and calls getWidthAndHeight to derive the line position, its length and the gradient.
 * onDraw splits the line at progress percent of the width, drawing the left part with the gradient
 * and the right part in the plain colour. setProgress sets the value and redraws;
 * setProductProgress animates toward a target one percent every 20 ms on a Timer, hopping to the
 * UI thread.
 */
package com.teltavo.sxjf.widget.numberprogress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.teltavo.sxjf.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NumberProgressView extends View{
	// 进度条的宽度(dp)
	private int paintProgressWidth = 2;
	// 提示字符的大小(sp)
	private int paintTextSize = 10;

	private int paintRightColor = 0x0ffFFF;
	private int paintTextColor = Color.WHITE;

	// 画笔对象
	private Paint paintleft = new Paint();
	private Paint paintRight = new Paint();
	private Paint paintText = new Paint();


	// 百分比文本的范围
	private Rect rect = new Rect();
	// 意愿高度
	private int desiredHeight;
	// 进度条的基础线的Y坐标
	private int viewCenterY;
	// 进度条总长度
	private int totalMovedLength;

	// 百分比文本的宽度
	private int textWidth;
	// 百分比在文本的底部Y坐标
	private float textBottomY;
	// 视图宽度
	private int viewWidth;
	// 进度条的进度
	private int progress;

	private int index = 1;
	
	public NumberProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initData();
	}

	private Context mContext;

	private void initData() {
		/* dp,sp换算px */
		float paintProgressWidthPx = ScreenUtils.dip2px(mContext, paintProgressWidth);
		float paintTextSizePx = ScreenUtils.sp2px(mContext, paintTextSize);

		// viewCenterY and viewWidth are still 0 at construction; getWidthAndHeight sets a new
		// shader from measured values.
		Shader mShader = new LinearGradient(0, viewCenterY, viewWidth,viewCenterY,
				new int[] { 0xFF83E3FF, 0xFF5AB4FB }, null,Shader.TileMode.REPEAT);
		paintleft.setShader(mShader);
		paintleft.setStrokeWidth(paintProgressWidthPx);
		paintleft.setAntiAlias(true);
		paintleft.setStyle(Paint.Style.FILL);

		paintRight.setColor(paintRightColor);
		paintRight.setStrokeWidth(paintProgressWidthPx);
		paintRight.setAntiAlias(true);
		paintRight.setStyle(Paint.Style.FILL);

		// 百分比文本
		paintText.setColor(paintTextColor);
		paintText.setTextSize(paintTextSizePx);
		paintText.setAntiAlias(true);
		paintText.setTypeface(Typeface.DEFAULT_BOLD);

	}

	private void getWidthAndHeight(){
		// "000%" is measured so the label width matches the widest value, "100%", whatever the
		// current progress.
		paintText.getTextBounds("000%", 0, "000%".length(), rect);
		textWidth = rect.width();
		textBottomY = viewCenterY + (rect.height() / 2);
		// With desiredHeight 45 the line sits at y = 43 px, and labels are drawn 15 px higher, at
		// y = 28.
		viewCenterY = desiredHeight - 2;
		viewWidth = getMeasuredWidth();
		totalMovedLength =   viewWidth;
		paintleft.setShader(new LinearGradient(0, viewCenterY, viewWidth, viewCenterY,
				new int[] { 0xFF83E3FF, 0xFF5AB4FB }, null, Shader.TileMode.REPEAT));
		
}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Example: width 300 and progress 40 give left_X 120; the label is then centred on 120 by
		// shifting it left by half of textWidth.
		float percent = progress / 100.0f;
		float left_X = totalMovedLength * percent;
		// 左边
		canvas.drawLine(0, viewCenterY, left_X, viewCenterY, paintleft);
		// 右边
		canvas.drawLine(left_X, viewCenterY, viewWidth, viewCenterY, paintRight);

		// 如果进度小于5%，就从X开始绘制；大于95%绘制在X的左侧减去文本宽度；否则居中于X
		if (progress < 5) {
			canvas.drawText(progress + "%", left_X, viewCenterY - 15, paintText);
		} else if(progress > 95){
			canvas.drawText(progress + "%", left_X - textWidth, viewCenterY - 15, paintText);
		} else {
			canvas.drawText(progress + "%", left_X- textWidth * 0.5f, viewCenterY - 15, paintText);
		}
	}

	/**
	 * 用于外界设置进度条
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// 刷新视图
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Raw pixels, not dp, so the line sits at the same pixel offset on every screen density.
		desiredHeight = 45;

		/* 使用精确模式，或者最大模式，并设置合理的默认宽度值 */ 
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = widthSize;
		int height = heightSize;
		
		// An UNSPECIFIED width falls back to 20 px, and AT_MOST is capped at 20 px.
		if(widthMode != MeasureSpec.EXACTLY){
			if(widthMode ==MeasureSpec.AT_MOST){    // 最大模式,默认宽度20
				width = Math.min(20, widthSize); 
			}else{
				width = 20;
			}
		}
		if(heightMode != MeasureSpec.EXACTLY){
			if(heightMode ==MeasureSpec.AT_MOST){  // 最大模式
				height = Math.min(desiredHeight, heightSize);
			}else{
				height = desiredHeight;            // 如果没有指定，就是赋值的大小
			}
		}
		setMeasuredDimension(width, height);
		// Must follow setMeasuredDimension because getWidthAndHeight reads getMeasuredWidth.
		getWidthAndHeight();
}
	/**
	 * index starts at 1 and is never reset: target 50 takes 49 ticks, about 980 ms, and a later
	 * call continues from 50, so a lower target cancels on its first tick without changing
	 * progress.
	 */
	public void setProductProgress(final int productProgress) {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (index < productProgress) {
							index++;
							setProgress(index);
						} else {
							timer.cancel();
						}
					}
				});
			}
		}, 0, 20);

	}

}
