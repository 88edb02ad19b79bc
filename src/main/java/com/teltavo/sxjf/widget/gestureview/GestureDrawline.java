/*
 * Handles touch for the gesture grid: a down clears the last attempt, each move adds any
 * unselected point the finger is inside, and an up turns the selected indexes into a digit string.
 * In input mode the string goes to onGestureCodeInput; in verify mode it is compared with
 * passWord, calling checkedSuccess, or marking the points red and calling checkedFail. It shares
 * the points list with GestureContentView and sets their states directly, while onDraw joins the
 * selected centers and, during a drag, runs a line to the finger.
 */
package com.teltavo.sxjf.widget.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的连线层：盖在九个点上，手指经过的点依次选中并连线，抬手时得到图案（点的编号 1-9 连成的字符串）。
 */
public class GestureDrawline extends View {

	static final int COLOR_SELECTED = 0xFF2196F3;
	static final int COLOR_ERROR = 0xFFFF4444;

	public interface GestureCallBack {
		/** 非验证模式下画完一次图案 */
		void onGestureCodeInput(String inputCode);

		/** 验证模式下图案与密码一致 */
		void checkedSuccess();

		/** 验证模式下图案与密码不一致 */
		void checkedFail();
	}

	private final GestureContentView contentView;
	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	/** 已选中的点（下标 0-8），按选中顺序 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawing;
	/**
	 * Set after a failed check so lines draw red; reset by clear().
	 */
	private boolean error;
	/**
	 * Latest touch position, the end of the trailing line while drawing.
	 */
	private float moveX, moveY;

	GestureDrawline(Context context, GestureContentView contentView, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.contentView = contentView;
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Sizes itself from the grid's measured size, so the grid must be measured before this layer.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 与九宫格一样大
		setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec));
	}

	private float centerX(int index) {
		View point = contentView.points.get(index);
		// Point bounds are relative to the grid, so the difference between the grid's and this
		// layer's left edges moves them into this view's coordinates.
		return contentView.getLeft() - getLeft() + (point.getLeft() + point.getRight()) / 2f;
	}

	private float centerY(int index) {
		View point = contentView.points.get(index);
		return contentView.getTop() - getTop() + (point.getTop() + point.getBottom()) / 2f;
	}

	private void hitPoint(float x, float y) {
		for (int i = 0; i < contentView.points.size(); i++) {
			// A touch counts when it lies within the point's circle of half its width; already
			// chosen points are skipped, so each digit appears at most once.
			float radius = contentView.points.get(i).getWidth() / 2f;
			float dx = x - centerX(i);
			float dy = y - centerY(i);
			if (!selected.contains(i) && dx * dx + dy * dy <= radius * radius) {
				selected.add(i);
				contentView.points.get(i).setState(GestureContentView.STATE_SELECTED);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch cancels any pending delayed clear and wipes the previous attempt at
				// once.
				removeCallbacks(clearRunnable);
				clear();
				drawing = true;
				hitPoint(moveX, moveY);
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing) {
					hitPoint(moveX, moveY);
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancel ends drawing without reporting, and an up with nothing selected reports
			// nothing.
			case MotionEvent.ACTION_CANCEL:
				if (drawing) {
					drawing = false;
					if (!selected.isEmpty() && event.getActionMasked() == MotionEvent.ACTION_UP) {
						onGestureFinished();
					}
				}
				break;
		}
		invalidate();
		// Always consumes the event so the whole gesture stays with this layer.
		return true;
	}

	private void onGestureFinished() {
		StringBuilder code = new StringBuilder();
		for (int index : selected) {
			// Digits are index + 1: top-left, center, bottom-right (0, 4, 8) gives "159".
			code.append(index + 1);
		}
		if (!isVerify) {
			callBack.onGestureCodeInput(code.toString());
		} else if (code.toString().equals(passWord)) {
			callBack.checkedSuccess();
		} else {
			// The red state stays until the next touch or clearDrawlineState.
			error = true;
			for (int index : selected) {
				contentView.points.get(index).setState(GestureContentView.STATE_ERROR);
			}
			invalidate();
			callBack.checkedFail();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (selected.isEmpty()) {
			return;
		}
		linePaint.setColor(error ? COLOR_ERROR : COLOR_SELECTED);
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
					centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
		}
		// The line to the finger is drawn only during a drag, so after release only the fixed
		// segments remain.
		if (drawing) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), moveX, moveY, linePaint);
		}
	}

	private void clear() {
		selected.clear();
		error = false;
		for (GestureContentView.PointView point : contentView.points) {
			point.setState(GestureContentView.STATE_NORMAL);
		}
		invalidate();
	}

	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			clear();
		}
	};

	/**
	 * delayTime 毫秒后清掉连线和点的状态；其间再按下手指则立即清掉重画
	 */
	void clearDrawlineState(long delayTime) {
		// Drops any earlier pending clear so only the latest delay applies; zero or negative
		// clears at once.
		removeCallbacks(clearRunnable);
		if (delayTime <= 0) {
			clear();
		} else {
			postDelayed(clearRunnable, delayTime);
		}
	}
}
