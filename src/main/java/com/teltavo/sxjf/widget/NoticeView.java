/*
 * A ViewFlipper that shows one single-line text per item and, when it holds more than one item,
 * slides up to the next one on a timer. setNoticeList and setLuckyRecordList each map their
 * entities to strings and hand them to setTexts. setTexts stops flipping, rebuilds every child
 * TextView and restarts through start. Each TextView carries its index as a tag, which onClick
 * passes to the item listener.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teltavo.sxjf.entity.LuckDrawRecordEntity;
import com.teltavo.sxjf.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的公告条：每条一行，每3秒向上翻到下一条，点击回调该条的位置。
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval between flips, in milliseconds.
        setFlipInterval(3000);
        // The new item enters from one full height below and the old one leaves one full height
        // upward, both relative to the child's own height, so the text scrolls up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    /** 公告：显示标题 */
    public void setNoticeList(List<NoticeEntity> notices) {
        List<String> texts = new ArrayList<String>();
        if (notices != null) {
            for (NoticeEntity notice : notices) {
                // A null title gives an item with no text.
                texts.add(notice.title);
            }
        }
        setTexts(texts);
    }

    /** 抽奖记录：手机号 + 奖品 */
    public void setLuckyRecordList(List<LuckDrawRecordEntity> records) {
        List<String> texts = new ArrayList<String>();
        if (records != null) {
            for (LuckDrawRecordEntity record : records) {
                // String concatenation turns a null field into the text null.
                texts.add("恭喜 " + record.mobile_number + " 抽中 " + record.correspondence);
            }
        }
        setTexts(texts);
    }

    private void setTexts(List<String> texts) {
        // Flipping is stopped before the children are replaced, and start afterwards restarts it
        // only when there are at least two items.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#333333"));
            // This index tag is what onClick reads back as the position.
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        start();
    }

    /** 开始滚动（多于一条时） */
    public void start() {
        // With one item or none, the flipper stays still.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /** 暂停滚动 */
    public void pause() {
        stopFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The casts rely on clicks coming only from the TextViews built in setTexts, each
            // tagged with an Integer.
            onItemClickListener.onItemClick((TextView) v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TextView view, int position);
    }
}
