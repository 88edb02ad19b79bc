/*
 * A two-page container that stacks its first two children vertically, each as tall as itself, and
 * moves both by one shared vertical offset. onInterceptTouchEvent takes over a vertical drag only
 * when the touched page can no longer scroll that way: upward on the top page, or downward on the
 * bottom page. onTouchEvent then drags the offset. On release, animateTo snaps to the other page
 * if the drag covered more than a fifth of the height, and back otherwise. status changes when the
 * animation ends, and the listener is called only when the page actually changed.
 */
package com.teltavo.sxjf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的布局：第一个子 View 是上页，第二个是下页（详情）。
 * 上页滑到底后继续上拉，拉过高度的 1/5 就翻到下页；下页在顶部时下拉，同样翻回上页。
 * 每次翻页后回调 OnSlideFinishListener.onStatueChanged。
 */
public class SlideDetailsLayout extends ViewGroup {

	/**
	 * UPSTAIRS shows the first child and DOWNSTAIRS the second.
	 */
	public enum CurrentTargetIndex {
		UPSTAIRS, DOWNSTAIRS
	}

	public interface OnSlideFinishListener {
		void onStatueChanged(CurrentTargetIndex index);
	}

	private OnSlideFinishListener listener;
	private CurrentTargetIndex status = CurrentTargetIndex.UPSTAIRS;
	private final int touchSlop;
	private float downX, downY;
	/** 两页一起的纵向位移，范围 [-getHeight(), 0] */
	private float offset;
	/**
	 * Offset at ACTION_DOWN; both the drag and the flip distance are measured from it.
	 */
	private float startOffset;
	private ValueAnimator animator;

	public SlideDetailsLayout(Context context) {
		this(context, null);
	}

	public SlideDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlideDetailsListener(OnSlideFinishListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Takes the size given by the parent and forces every child to exactly that size, so each
		// page fills the container.
		setMeasuredDimension(width, height);
		int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (status == CurrentTargetIndex.DOWNSTAIRS) {
			// A new layout while on the lower page resets the offset to the new height, so the
			// lower page stays in view.
			offset = -height;
		}
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			View child = getChildAt(i);
			// The second child sits one height below the first; children past the second get no
			// layout here.
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
		applyOffset();
	}

	private void applyOffset() {
		for (int i = 0; i < getChildCount(); i++) {
			// Translation moves the pages together; an offset of -height brings the second page to
			// the top.
			getChildAt(i).setTranslationY(offset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			// With fewer than two pages there is nothing to slide to, so touches pass through to
			// the children.
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Recorded here because onTouchEvent does not see this DOWN when a child takes it
				// first.
				startOffset = offset;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				// A drag counts only once it passes the touch slop and is more vertical than
				// horizontal.
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (status == CurrentTargetIndex.UPSTAIRS && dy < 0) {
						// The touch point is shifted by the current offset to find what lies under
						// the finger in child 0; direction 1 asks whether its content can still
						// scroll further down.
						return !canScroll(getChildAt(0), 1, ev.getX(), ev.getY() - offset);
					}
					if (status == CurrentTargetIndex.DOWNSTAIRS && dy > 0) {
						// Child 1 is laid out one height lower, so the height is subtracted too;
						// direction -1 asks whether it can still scroll back toward its top.
						return !canScroll(getChildAt(1), -1, ev.getX(), ev.getY() - offset - getHeight());
					}
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				startOffset = offset;
				return true;
			case MotionEvent.ACTION_MOVE:
				// Offset follows the finger from startOffset and is clamped to [-height, 0]:
				// height 1000, startOffset 0 and a finger moved up 300 give -300.
				offset = Math.max(-getHeight(), Math.min(0, startOffset + ev.getY() - downY));
				applyOffset();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float moved = Math.abs(offset - startOffset);
				// A flip needs a move of more than a fifth of the height: at 1000 high, a move of
				// 300 flips and a move of 150 snaps back.
				boolean flip = moved > getHeight() / 5f;
				CurrentTargetIndex target = status;
				if (flip) {
					target = status == CurrentTargetIndex.UPSTAIRS ? CurrentTargetIndex.DOWNSTAIRS : CurrentTargetIndex.UPSTAIRS;
				}
				animateTo(target);
				return true;
		}
		return true;
	}

	private void animateTo(final CurrentTargetIndex target) {
		if (animator != null) {
			// Cancelling the running animation keeps two animators from writing offset at once.
			animator.cancel();
		}
		float end = target == CurrentTargetIndex.UPSTAIRS ? 0 : -getHeight();
		// Starts from wherever the drag left the offset, so the snap carries on from the current
		// position.
		animator = ValueAnimator.ofFloat(offset, end);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener fires only when the page actually changes, not on a snap back.
				boolean changed = status != target;
				status = target;
				if (changed && listener != null) {
					listener.onStatueChanged(target);
				}
			}
		});
		animator.start();
	}

	/** 触点 (x, y)（相对 v）下面是否有能向 direction 方向继续滚动的 View */
	private boolean canScroll(View v, int direction, float x, float y) {
		// The view itself being able to scroll that way is enough.
		if (v.canScrollVertically(direction)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			// Children are checked from last to first, since later children draw on top; only the
			// first visible child that contains the point is searched further.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				// The point is converted into the child's coordinates by adding the group's scroll
				// and removing the child's position and translation.
				float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
				float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
				if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
					return canScroll(child, direction, cx, cy);
				}
			}
		}
		return false;
	}
}
