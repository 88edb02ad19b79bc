/*
 * Draws a looping jump driven only by the time elapsed since construction. Each 800 ms cycle picks
 * one of three shapes and colors, lifts the shape up and back down, and draws a shadow that
 * shrinks as it rises. onDraw schedules its own next frame about every 16 ms while the view is
 * visible.
 */
package com.teltavo.sxjf.widget.shapeloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一个图形上下跳动，每跳一次在圆形、方形、三角形之间切换，下方有随高度缩放的影子。
 */
public class LoadingView extends View {
    private static final long JUMP = 800;
    private static final int[] COLORS = {Color.parseColor("#ff772e"), Color.parseColor("#2196F3"), Color.parseColor("#66bb6a")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final long startTime = SystemClock.uptimeMillis();

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The shape index advances once per jump and wraps after three, e.g. 2000 ms elapsed gives
        // 2000/800 = 2, the triangle.
        int shape = (int) (elapsed / JUMP % 3);
        float t = (elapsed % JUMP) / (float) JUMP;
        // 0 → 1 → 0 的跳起高度
        float lift = 1 - Math.abs(2 * t - 1);
        float size = Math.min(getWidth(), getHeight()) / 5f;
        float cx = getWidth() / 2f;
        float ground = getHeight() - size;
        // The shape rests half a size above the ground line and at full lift rises by ground minus
        // two sizes, e.g. width 400 and height 500 give size 80, ground 420, and cy moving from
        // 380 up to 120.
        float cy = ground - size / 2 - lift * (ground - 2 * size);

        paint.setColor(Color.parseColor("#22000000"));
        // The shadow's half-width is size/2 while on the ground and size/4 at the top of the jump.
        float shadow = size * (1 - lift / 2) / 2;
        canvas.drawOval(cx - shadow, ground + size / 4, cx + shadow, ground + size / 2, paint);

        paint.setColor(COLORS[shape]);
        float r = size / 2;
        if (shape == 0) {
            canvas.drawCircle(cx, cy, r, paint);
        } else if (shape == 1) {
            canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
        } else {
            path.reset();
            path.moveTo(cx, cy - r);
            path.lineTo(cx + r, cy + r);
            path.lineTo(cx - r, cy + r);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
