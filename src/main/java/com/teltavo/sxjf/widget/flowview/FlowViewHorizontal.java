/*
 * Draws a horizontal step indicator: total circles spaced evenly on one line, with nodes and
 * segments up to step in orange and the rest grey. setProgress stores the step data and requests a
 * redraw; onDraw recomputes every position from the current width and padding, and draws optional
 * titles and times under each node.
 */
package com.teltavo.sxjf.widget.flowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向流程图：一条横线上均匀分布 total 个节点，前 step 个节点及其间的线高亮。
 * 可选在节点下方写标题和时间。
 */
public class FlowViewHorizontal extends View {
    private static final int DONE_COLOR = Color.parseColor("#ff772e");
    private static final int TODO_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Count of finished nodes: every node whose 0-based index is below step is highlighted.
     */
    private int step = 1;
    private int total = 3;
    private String[] titles;
    private String[] times;

    public FlowViewHorizontal(Context context) {
        super(context);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param step   已完成到第几步（从1数）
     * @param total  总步数
     * @param titles 各节点标题，可为 null
     * @param times  各节点时间，可为 null
     */
    public void setProgress(int step, int total, String[] titles, String[] times) {
        this.step = step;
        this.total = total;
        this.titles = titles;
        this.times = times;
        invalidate();
    }

    /** 高度为 wrap_content 时：节点加两行文字的高度 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 56dp plus vertical padding, room for the node row and two text lines; at density 2
        // with no padding that is 112px.
        int wanted = (int) (56 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative total draws nothing.
        if (total <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 5 * density;
        // Insets by the radius so the end circles stay inside the padding.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + radius * 2;
        // With one node gap is 0 and that node is centered instead. Example: width 300px, no
        // padding, density 1, total 3: left 5, right 295, gap 145, nodes at x 5, 150 and 295.
        float gap = total > 1 ? (right - left) / (total - 1) : 0;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < total - 1; i++) {
            // A segment is highlighted when the node it ends at is done: with step 2 and total 3,
            // segment 0 (node 0 to 1) is orange and segment 1 grey.
            paint.setColor(i + 1 < step ? DONE_COLOR : TODO_COLOR);
            canvas.drawLine(left + gap * i, cy, left + gap * (i + 1), cy, paint);
        }
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < total; i++) {
            float cx = total > 1 ? left + gap * i : (left + right) / 2;
            paint.setColor(i < step ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            // Text is grey and centered on the node; titles sit 16dp and times 32dp below the
            // circle's bottom edge, and missing or null entries are skipped.
            paint.setColor(Color.parseColor("#969999"));
            if (titles != null && i < titles.length && titles[i] != null) {
                canvas.drawText(titles[i], cx, cy + radius + 16 * density, paint);
            }
            if (times != null && i < times.length && times[i] != null) {
                canvas.drawText(times[i], cx, cy + radius + 32 * density, paint);
            }
        }
    }
}
