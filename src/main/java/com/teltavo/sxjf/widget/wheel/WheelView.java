/*
 * Implements a vertical picker that draws adapter texts in a column around the current item,
 * shifted by an offset smaller than one row. Touch moves feed doScroll, which adds to the offset
 * and rolls currentItem each time it crosses a whole row. On release, either a Scroller fling or a
 * short snap runs through scrollRunnable, which keeps calling doScroll and ends by rounding onto
 * the nearest row. startScrolling and finishScrolling bracket this so listeners hear one start and
 * one finish per session.
 */
package com.teltavo.sxjf.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.teltavo.sxjf.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：手指上下拖动或快速滑动，松手后停在最近的一条上，中间两条线之间的是当前条目。
 * 开始滚动时回调 onScrollingStarted，停稳后回调 onScrollingFinished。
 */
public class WheelView extends View {

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/** 条目整体向下的位移（像素），绝对值小于一条的高度 */
	private float offset;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height is the 18sp text size times 2.2; all offset and layout math uses these pixels.
	 */
	private final float itemHeight;
	private final Scroller scroller;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastY;
	/**
	 * The Scroller y already applied, so each runnable tick scrolls only by the change since the
	 * previous tick; it is reset to 0 before every fling or snap because both start at y 0.
	 */
	private int lastScrollerY;
	/**
	 * Guards the listeners so each start or finish is reported once per scroll session.
	 */
	private boolean scrolling;
	/**
	 * True while the final snap runs, so scrollRunnable treats its end as the finish rather than
	 * as the cue to snap.
	 */
	private boolean justifying;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		itemHeight = textSize * 2.2f;
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// Pulls currentItem back into the new data; an empty adapter leaves it at 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		this.visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo keeps negative indices in range, e.g. -1 with 5 items becomes 4.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		offset = 0;
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			textWidth = Math.max(textWidth, textPaint.measureText(adapter.getItemText(i).toString()));
		}
		// Width fits the longest text plus one row height of padding; height shows visibleItems
		// rows unless the parent's spec limits it.
		int width = resolveSize((int) (textWidth + itemHeight), widthMeasureSpec);
		int height = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (count == 0) {
			return;
		}
		// Draws one extra row past each half so rows sliding in at the edges are already painted;
		// with 5 visible items half is 3, covering 7 rows.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + offset;
			// Only the row within half a row of the center gets the dark color.
			textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF333333 : 0xFFAAAAAA);
			// Subtracting half of descent plus ascent centers the glyphs vertically on y.
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f,
					y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			// Consumes events even when disabled or empty, so they do not reach views behind.
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any fling or snap and its pending runnable, so the finger
				// takes over from the current position.
				scroller.forceFinished(true);
				removeCallbacks(scrollRunnable);
				justifying = false;
				lastY = event.getY();
				if (getParent() != null) {
					// Keeps parents such as scroll views from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				lastY = event.getY();
				if (dy != 0) {
					startScrolling();
					doScroll(dy);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Velocity is in pixels per second; above the system minimum fling velocity a
				// fling starts, otherwise the wheel snaps at once.
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				if (Math.abs(velocity) > minFlingVelocity) {
					startScrolling();
					lastScrollerY = 0;
					// The very wide bounds let the fling run freely; doScroll and scrollRunnable
					// handle the ends.
					scroller.fling(0, 0, 0, (int) velocity, 0, 0, -100000, 100000);
					post(scrollRunnable);
				} else {
					justify();
				}
				break;
		}
		return true;
	}

	/** 把内容下移 dy 像素，越过整条时换当前条目 */
	private void doScroll(float dy) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		offset += dy;
		// Counts whole rows crossed, truncated toward zero, e.g. itemHeight 50 and offset 120 give
		// 2 steps: currentItem moves back 2 and offset is left at 20.
		int steps = (int) (offset / itemHeight);
		int pos = currentItem - steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Without wrapping only currentItem steps fit before the first item, e.g. currentItem
			// 1 and 3 steps become 1 step to position 0.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - (count - 1);
			pos = count - 1;
		}
		offset -= steps * itemHeight;
		currentItem = pos;
		// At the first or last item the wheel cannot be pulled past the edge, so leftover offset
		// pointing beyond it is dropped.
		if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
			offset = 0;
		}
		invalidate();
	}

	/** 松手或惯性滑完后，滚到最近的一条上 */
	private void justify() {
		// Less than a pixel away counts as settled, and the session ends without animation.
		if (Math.abs(offset) < 1) {
			offset = 0;
			finishScrolling();
			return;
		}
		float target = 0;
		// Moves to whichever row boundary is closer: more than half a row down heads for a full
		// row, which doScroll turns into the previous item; otherwise the offset returns to 0.
		if (offset > itemHeight / 2) {
			target = itemHeight;
		} else if (offset < -itemHeight / 2) {
			target = -itemHeight;
		}
		startScrolling();
		justifying = true;
		lastScrollerY = 0;
		// Animates the remaining distance over 200 ms, e.g. itemHeight 50 and offset 30 give
		// target 50, a 20 pixel scroll.
		scroller.startScroll(0, 0, 0, Math.round(target - offset), 200);
		post(scrollRunnable);
	}

	/**
	 * Drives both flings and snaps one frame per tick, posting itself again about every 16 ms
	 * until the Scroller is done.
	 */
	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			int count = getItemsCount();
			// Stops a non-wrapping fling once it is on the first or last item and still moving
			// outward, since doScroll keeps the offset at 0 there and further frames would change
			// nothing.
			if (more && !justifying && !cyclic && offset == 0
					&& ((currentItem == 0 && delta > 0) || (currentItem == count - 1 && delta < 0))) {
				scroller.forceFinished(true);
				more = false;
			}
			if (more) {
				postDelayed(this, 16);
			} else if (!justifying) {
				justify();
			} else {
				justifying = false;
				// 停在离得最近的一条上
				int pos = currentItem - Math.round(offset / itemHeight);
				if (count > 0) {
					currentItem = cyclic ? ((pos % count) + count) % count : Math.max(0, Math.min(count - 1, pos));
				}
				offset = 0;
				invalidate();
				finishScrolling();
			}
		}
	};

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			// Iterates over a copy, so a listener may add listeners during its callback without
			// breaking the loop.
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
