/*
 * An ImageView that clips its drawing to the largest circle centred in the view, then lets the
 * normal image drawing run inside that clip.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪后显示。
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clipPath.reset();
        // The radius is the smaller half-side: a 100 by 60 view gets a circle of radius 30,
        // centred at (50, 30).
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // Saving first lets restoreToCount drop the clip afterwards, so the clip affects only what
        // super.onDraw draws.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
