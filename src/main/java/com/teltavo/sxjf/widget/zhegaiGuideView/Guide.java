/*
 * Shows and removes a dimming overlay for a target view. show measures the target's rectangle
 * relative to the window's decor view, pads it, places each component's view above or below it,
 * and attaches a full-screen mask that leaves the rectangle clear. Touches on the mask post
 * dismiss, which detaches it and notifies the listener. The mask field doubles as the shown state,
 * so repeated show calls do nothing until dismiss.
 */
package com.teltavo.sxjf.widget.zhegaiGuideView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导蒙层：加在 Activity 的 DecorView 上，除目标 View 的区域外把屏幕压暗，旁边显示各 Component 的说明，点击即关闭。
 */
public class Guide {

	private final GuideBuilder config;
	private boolean shouldCheckLocInWindow;
	private MaskLayout mask;

	Guide(GuideBuilder config) {
		this.config = config;
	}

	/**
	 * 为 true 时目标 View 不在窗口内（未布局或在屏幕外）就不显示
	 */
	public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
		this.shouldCheckLocInWindow = shouldCheckLocInWindow;
	}

	public void show(Activity activity) {
		if (mask != null) {
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		Rect target = new Rect();
		View view = config.targetView;
		if (view != null) {
			int[] loc = new int[2];
			int[] decorLoc = new int[2];
			view.getLocationInWindow(loc);
			decor.getLocationInWindow(decorLoc);
			// Subtracting the decor's own window position gives coordinates in the mask's frame,
			// since the mask fills the decor.
			target.set(loc[0] - decorLoc[0], loc[1] - decorLoc[1],
					loc[0] - decorLoc[0] + view.getWidth(), loc[1] - decorLoc[1] + view.getHeight());
		}
		// With no target view the rectangle stays empty; unless the check is on, the mask then
		// dims the whole screen with no hole.
		if (shouldCheckLocInWindow && (view == null || target.isEmpty()
				|| !Rect.intersects(target, new Rect(0, 0, decor.getWidth(), decor.getHeight())))) {
			return;
		}
		if (!target.isEmpty()) {
			// A negative inset grows the rectangle by padding on every side, e.g. padding 8 turns
			// 100..200 into 92..208.
			target.inset(-config.padding, -config.padding);
		}
		mask = new MaskLayout(activity, target);
		// Ten density-scaled pixels between the target and the descriptions, and the smallest
		// margin from the left edge.
		int gap = (int) (10 * activity.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Component component : config.components) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = Math.max(target.left, gap);
			// 目标在屏幕上部时说明放在它下面，否则放在它上面
			if (target.bottom < decor.getHeight() * 2 / 3) {
				params.gravity = Gravity.TOP | Gravity.LEFT;
				params.topMargin = target.bottom + gap;
			} else {
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				// A bottom margin measured from the screen bottom puts the text's bottom edge one
				// gap above the target's top.
				params.bottomMargin = decor.getHeight() - target.top + gap;
			}
			mask.addView(component.getView(inflater), params);
		}
		decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (config.listener != null) {
			config.listener.onShown();
		}
	}

	public void dismiss() {
		if (mask == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) mask.getParent();
		if (parent != null) {
			parent.removeView(mask);
		}
		// Clearing the field lets show attach a new mask later.
		mask = null;
		if (config.listener != null) {
			config.listener.onDismiss();
		}
	}

	private final Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	private class MaskLayout extends FrameLayout {

		private final Rect target;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		MaskLayout(Context context, Rect target) {
			super(context);
			this.target = target;
			// FrameLayout skips onDraw by default; this turns it on so the dim layer is painted.
			setWillNotDraw(false);
			paint.setColor(Color.argb(config.alpha, 0, 0, 0));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			path.reset();
			// Even-odd fill makes the inner rounded rectangle a hole in the full-screen one, so
			// the target stays undimmed.
			path.setFillType(Path.FillType.EVEN_ODD);
			path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			if (!config.overlayTarget && !target.isEmpty()) {
				path.addRoundRect(new RectF(target), config.corner, config.corner, Path.Direction.CW);
			}
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (config.outsideTouchable) {
				// 关闭蒙层，这次点击交给下面的 View
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					// Posted rather than run directly, so the mask is not removed while it is
					// still dispatching this event.
					post(dismissRunnable);
				}
				return false;
			}
			// Dismisses when the finger lifts; returning true consumes the whole gesture so
			// nothing below is touched.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				post(dismissRunnable);
			}
			return true;
		}
	}
}
