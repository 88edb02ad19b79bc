/*
 * Keeps an image matrix that starts by fitting the picture centered in the view. Pinch or double
 * tap then scales it around a focus point, and dragging moves it while zoomed. Every change goes
 * through fitBounds, which centers small images, removes empty margins from large ones and updates
 * the public edge flags a pager reads. A new drawable, resource or size resets the matrix to the
 * fitted state.
 */
package net.teltavo.common.imageviewer.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、双击放大、放大后拖动的图片。未放大时图片居中完整显示。
 * onLeftSide / onRightSide 表示图片左 / 右边缘已到控件边上（未放大时两者都为 true），
 * ImageOriginPager 据此决定翻页；单击仍触发 OnClickListener。
 */
public class ImageZoomView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	public boolean onLeftSide = true;
	public boolean onRightSide = true;

	private Matrix mMatrix;
	/** 相对居中完整显示时的放大倍数 */
	private float mScale = 1f;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public ImageZoomView(Context context) {
		super(context);
		init(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles: any zoom goes back to fitted, otherwise the image zooms to
				// 2x at the tapped point.
				zoomTo(mScale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScale > 1f) {
					// The distances are the finger movement reversed, hence the negation.
					mMatrix.postTranslate(-distanceX, -distanceY);
					fitBounds();
				}
				return true;
			}
		});
		// Setter calls made by the super constructor arrive before mMatrix exists and are skipped
		// by resetMatrix's null check, so the matrix is set up here.
		resetMatrix();
	}

	/** 未放大时由翻页控件处理拖动 */
	public boolean pagerCanScroll() {
		return mScale <= 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Always consumes the event so both detectors see the full gesture; single taps reach
		// performClick through the gesture detector.
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/** 居中完整显示 */
	private void resetMatrix() {
		if (mMatrix == null) {
			return;
		}
		mScale = 1f;
		Drawable drawable = getDrawable();
		// Without a drawable of positive size, or before layout, the identity matrix is used.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		} else {
			mMatrix.reset();
		}
		setImageMatrix(mMatrix);
		updateSides();
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		// Clamps to 1..4; reaching 1 restores the exact fitted matrix instead of scaling, which
		// clears drift left by repeated scaling.
		scale = Math.max(1f, Math.min(scale, MAX_SCALE));
		if (scale == 1f) {
			resetMatrix();
			return;
		}
		// Scales by the ratio to the current zoom, e.g. going from 2 to 3 scales the matrix by 1.5
		// around the focus.
		mMatrix.postScale(scale / mScale, scale / mScale, focusX, focusY);
		mScale = scale;
		fitBounds();
	}

	/** 图片大于控件时不留空边，小于控件时居中 */
	private void fitBounds() {
		RectF rect = getImageRect();
		if (rect != null) {
			mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
		}
		setImageMatrix(mMatrix);
		updateSides();
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// When the image fits on this axis it is shifted to center, e.g. size 1000 with the
			// image at 100..700 (600 wide) gives a shift of 200 - 100 = 100.
			return (size - (end - start)) / 2 - start;
		}
		// When the image is larger than the view, a gap at the start or end is closed, e.g. start
		// 50 returns -50; otherwise nothing moves.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private RectF getImageRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		return rect;
	}

	private void updateSides() {
		RectF rect = getImageRect();
		if (rect == null || mScale <= 1f) {
			onLeftSide = true;
			onRightSide = true;
			return;
		}
		// One pixel of tolerance absorbs float rounding; at scale 1 both edges count as reached,
		// so the pager can always turn the page.
		onLeftSide = rect.left >= -1f;
		onRightSide = rect.right <= getWidth() + 1f;
	}
}
