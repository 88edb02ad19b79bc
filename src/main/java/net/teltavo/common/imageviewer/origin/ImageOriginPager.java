/*
 * Lets a page swipe happen only when the current zoomable image allows it. Both touch handlers
 * pass an event to the ViewPager when mCurrentView can scroll the pager, or is at its right edge
 * while the finger moves left, or is at its left edge while it moves right. The offset comes from
 * handleMotionEvent. The adapter's setPrimaryItem sets mCurrentView, which must happen before any
 * touch arrives.
 */
package net.teltavo.common.imageviewer.origin;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.teltavo.common.imageviewer.zoom.ImageZoomView;

public class ImageOriginPager extends ViewPager {

	PointF last;

	public ImageOriginPager(Context context) {
		super(context);
	}

	public ImageOriginPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageZoomView mCurrentView;
	/**
	 * Returns null for DOWN and other actions. MOVE or UP give the offset from the DOWN point,
	 * e.g. DOWN at x=300 then x=250 gives -50.
	 */
	private float[] handleMotionEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			last=new PointF(ev.getX(0),ev.getY(0));
			break;

		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF curr=new PointF(ev.getX(0),ev.getY(0));
			return new float[]{curr.x-last.x,curr.y-last.y};

		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean ret = false;
		// UP always reaches the ViewPager first, whatever the checks below decide.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onTouchEvent(ev);

		float[] flag = handleMotionEvent(ev);

		if (mCurrentView.pagerCanScroll())
			ret = super.onTouchEvent(ev);
		else if (flag != null && mCurrentView.onRightSide && flag[0] < 0)
			ret = super.onTouchEvent(ev);
		else if (flag != null && mCurrentView.onLeftSide && flag[0] > 0)
			ret = super.onTouchEvent(ev);
		else if (flag == null && (mCurrentView.onLeftSide||mCurrentView.onRightSide))
			ret = super.onTouchEvent(ev);

		return ret;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean ret = false;
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onInterceptTouchEvent(ev);

		float[] flag = handleMotionEvent(ev);

		// Exceptions from the ViewPager's intercept are caught, leaving the event not intercepted.
		if (mCurrentView.pagerCanScroll())
			try {
				ret = super.onInterceptTouchEvent(ev);
			} catch (Exception e) {
			e.printStackTrace();
		}
		else if (flag != null && mCurrentView.onRightSide && flag[0] < 0)
			ret = super.onInterceptTouchEvent(ev);
		else if (flag != null && mCurrentView.onLeftSide && flag[0] > 0)
			ret = super.onInterceptTouchEvent(ev);
		else if (flag == null && (mCurrentView.onLeftSide||mCurrentView.onRightSide))
			ret = super.onInterceptTouchEvent(ev);

		return ret;
	}
}
