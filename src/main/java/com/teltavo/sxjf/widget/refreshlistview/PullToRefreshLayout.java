/*
 * Shifts its content up or down by a float offset during vertical drags, showing a header bar
 * above or a footer bar below. Touches are watched in dispatchTouchEvent: once a drag starts,
 * children get a cancel and the layout consumes the moves, and on release it either settles at the
 * bar height and calls onRefresh or onLoadMore, or animates back to zero. The state stays
 * refreshing or loading until the matching finish call, which may show a result for 800ms before
 * animating back and returning to idle. onLayout places every child from the offset, so each
 * offset change is followed by requestLayout.
 */
package com.teltavo.sxjf.widget.refreshlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局。在布局文件中放一个实现 Pullable 的子视图（PullListView、PullableScrollView 等），
 * 头部、尾部提示条由本类在代码中创建。
 * 下拉超过阈值松手 → onRefresh；在底部上拉超过阈值松手 → onLoadMore；
 * 数据回来后调用 refreshFinish / loadMoreFinish 收起。
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * New drags are accepted only in STATE_IDLE; in every other state moves go to the children.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_DONE = 3;

    private final TextView headView;
    private final TextView footView;
    /** 头、尾提示条高度，也是触发刷新/加载的距离 */
    private final int barHeight;

    private OnRefreshListener listener;
    private boolean showRefreshResult = true;
    private int state = STATE_IDLE;
    /** 内容的偏移：大于0露出头部，小于0露出尾部 */
    private float offset;
    /**
     * Y of the last move seen, the base for the next delta.
     */
    private float lastY;
    /**
     * Y of the down event, used only for the touch-slop check.
     */
    private float downY;
    private final int touchSlop;
    /** 本次手势是否由本布局处理拖动 */
    private boolean dragging;
    private ValueAnimator animator;

    /**
     * Ends a finish: back to idle, then animate the content to rest.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            state = STATE_IDLE;
            animateTo(0);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // At density 3 the bar is 150px, so the finger must travel about 300px since only half the
        // movement counts.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = createBar(context, "下拉刷新");
        footView = createBar(context, "上拉加载更多");
        // Header and footer are added before any children from XML, and are told apart from
        // content by identity everywhere else.
        addView(headView);
        addView(footView);
    }

    private TextView createBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.parseColor("#969999"));
        bar.setTextSize(14);
        bar.setText(text);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 结束时是否在头部显示“刷新成功/失败”片刻 */
    public void setShowRefreshResultEnable(boolean enable) {
        showRefreshResult = enable;
    }

    /** 刷新结束 */
    public void refreshFinish(boolean success) {
        // Checks the state so a refresh finish cannot end a running load, and the other way round.
        finish(state == STATE_REFRESHING, headView, success ? "刷新成功" : "刷新失败");
    }

    /** 加载结束 */
    public void loadMoreFinish(boolean success) {
        finish(state == STATE_LOADING, footView, success ? "加载成功" : "加载失败");
    }

    /** 不在刷新/加载中时（如首次加载数据后）调用不做任何事 */
    private void finish(boolean running, TextView bar, String result) {
        if (!running) return;
        // While in STATE_DONE moves are ignored until hideRunnable resets to idle.
        if (showRefreshResult) {
            state = STATE_DONE;
            bar.setText(result);
            postDelayed(hideRunnable, 800);
        } else {
            // Without a result text the bar is hidden straight away.
            hideRunnable.run();
        }
    }

    /** 内容视图：第一个实现 Pullable 的子视图，没有则取第一个内容子视图 */
    private View getContentView() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == footView) continue;
            // Header and footer are skipped; a Pullable child wins even if another content child
            // comes before it.
            if (child instanceof Pullable) return child;
            if (first == null) first = child;
        }
        return first;
    }

    private boolean canPullDown() {
        View content = getContentView();
        if (content == null) return false;
        if (content instanceof Pullable) return ((Pullable) content).canPullDown();
        // A plain view may be pulled down when it cannot scroll further up.
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        if (content == null) return false;
        if (content instanceof Pullable) return ((Pullable) content).canPullUp();
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undragged, with both reference points at the down position.
                lastY = downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 轻微移动（点击时手指抖动）不算拉动
                if (!dragging && offset == 0 && Math.abs(ev.getY() - downY) < touchSlop) break;
                // 手指移动距离的一半作为拉动距离，手感更“重”
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // lastY is updated before this check, so a drag started after the state returns to
                // idle does not jump by the movement made meanwhile.
                if (state != STATE_IDLE) break;
                // A drag stays on the side it started: while the header shows the offset is
                // clamped at 0, so pushing back past zero stops there instead of revealing the
                // footer. Example: bar 150px, offset 100, finger moves down 120px, adding 60 for
                // 160, and the text switches to release-to-refresh.
                if (offset > 0 || (offset == 0 && dy > 0 && canPullDown())) {
                    offset = Math.max(0, offset + dy);
                    headView.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                } else if (offset < 0 || (offset == 0 && dy < 0 && canPullUp())) {
                    offset = Math.min(0, offset + dy);
                    footView.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                }
                if (offset != 0 && !dragging) {
                    // 开始拖动：取消子视图手中的触摸（避免列表点击、滚动）
                    dragging = true;
                    if (animator != null) animator.cancel();
                    // Children receive a copy of this event as ACTION_CANCEL so they drop any
                    // press or scroll in progress; after this, moves are not passed to them.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // Once dragging, moves are consumed even if the offset has come back to 0.
                if (dragging) {
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag this layout took over is released here; other ups reach the children
                // as usual.
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 松手：够远则刷新/加载并停在提示条高度，否则收回 */
    private void release() {
        // Settling at plus or minus barHeight keeps the bar in view while the listener works; a
        // shorter pull springs back and calls nothing.
        if (offset >= barHeight) {
            state = STATE_REFRESHING;
            headView.setText("正在刷新...");
            animateTo(barHeight);
            // With no listener the layout stays refreshing until refreshFinish is called.
            if (listener != null) listener.onRefresh(this);
        } else if (-offset >= barHeight) {
            state = STATE_LOADING;
            footView.setText("正在加载...");
            animateTo(-barHeight);
            if (listener != null) listener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        // Cancels any running animation so two animators never write offset; an offset already at
        // target only lays out again.
        if (animator != null) animator.cancel();
        if (offset == target) {
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes offset and requests layout, and onLayout moves the children.
                offset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Content children get the layout's full height exactly; with an unspecified height they
        // choose their own and the layout takes the tallest.
        int contentHeight = unspecified ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        int maxContent = 0;
        // 内容视图总是铺满本布局（忽略它自己的 layout_height / layout_weight）
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == footView) {
                child.measure(exactWidth, barSpec);
            } else {
                child.measure(exactWidth, contentHeight);
                maxContent = Math.max(maxContent, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, unspecified ? maxContent : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // Truncated to whole pixels. Example: offset 75, height 1000, bar 150: the header spans
        // -75 to 75, content 75 to 1075 and footer 1075 to 1225, so half the header is in view.
        int top = (int) offset;
        headView.layout(0, top - barHeight, w, top);
        footView.layout(0, top + h, w, top + h + barHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                child.layout(0, top, w, top + h);
            }
        }
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载更多 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
