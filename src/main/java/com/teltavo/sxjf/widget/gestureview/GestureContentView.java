/*
 * Holds nine PointView circles laid out as a centered 3x3 grid, plus a GestureDrawline layer built
 * with the same verify settings and callback. setParentView adds both to a parent, the grid first
 * and then the line layer over it so the layer receives the touches. The line layer reads the
 * shared points list for positions and sets each point's state; this class only measures and
 * places the points.
 */
package com.teltavo.sxjf.widget.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：九个点按 1-9 的顺序（从左到右、从上到下）排成居中的正方形，
 * 上面盖一层 GestureDrawline 负责触摸和连线。
 */
public class GestureContentView extends ViewGroup {

	/**
	 * Values for PointView.setState; the line layer is what sets them.
	 */
	static final int STATE_NORMAL = 0;
	static final int STATE_SELECTED = 1;
	static final int STATE_ERROR = 2;

	/**
	 * Row-major order, index 0 to 8; the line layer reports index + 1 as the digit.
	 */
	final List<PointView> points = new ArrayList<PointView>();
	private final GestureDrawline gestureDrawline;

	/**
	 * @param isVerify 为 true 时画完与 passWord 比对（checkedSuccess / checkedFail），否则把图案交给 onGestureCodeInput
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
		super(context);
		for (int i = 0; i < 9; i++) {
			PointView point = new PointView(context);
			points.add(point);
			addView(point);
		}
		gestureDrawline = new GestureDrawline(context, this, isVerify, passWord, callBack);
	}

	/**
	 * 把九个点和连线层放进 parent
	 */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(gestureDrawline, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * delayTime 毫秒后清掉连线和点的状态
	 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit it falls back to 300dp.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = (int) (300 * getResources().getDisplayMetrics().density);
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Height follows width when unconstrained and is capped at width under AT_MOST; an EXACTLY
		// height is kept as given.
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = width;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
		int cell = Math.min(width, height) / 3;
		// Each point is three fifths of a cell across: a 600px square gives 200px cells and 120px
		// points.
		int spec = MeasureSpec.makeMeasureSpec(cell * 3 / 5, MeasureSpec.EXACTLY);
		for (PointView point : points) {
			point.measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int size = Math.min(width, height);
		int cell = size / 3;
		// Centers the grid square in the view. Example: 600x900 gives size 600, cell 200, top 150;
		// point 4 (the middle) is centered at (300, 450) with a 60px radius.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		for (int i = 0; i < points.size(); i++) {
			PointView point = points.get(i);
			int cx = left + cell * (i % 3) + cell / 2;
			int cy = top + cell * (i / 3) + cell / 2;
			int radius = point.getMeasuredWidth() / 2;
			point.layout(cx - radius, cy - radius, cx + radius, cy + radius);
		}
	}

	/** 一个点：圆圈，选中时蓝色并画实心圆心，出错时红色 */
	static class PointView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int state = STATE_NORMAL;

		PointView(Context context) {
			super(context);
			paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		}

		void setState(int state) {
			this.state = state;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float c = getWidth() / 2f;
			paint.setColor(state == STATE_NORMAL ? 0xFFBBBBBB : state == STATE_SELECTED ? GestureDrawline.COLOR_SELECTED : GestureDrawline.COLOR_ERROR);
			paint.setStyle(Paint.Style.STROKE);
			// Shrinks the radius by the stroke width so the ring stays inside the view bounds.
			canvas.drawCircle(c, c, c - paint.getStrokeWidth(), paint);
			// Selected and error states add a filled center dot one third of the radius.
			if (state != STATE_NORMAL) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(c, c, c / 3, paint);
			}
		}
	}
}
