/*
 * A vertical LinearLayout that rebuilds its rows on every initView call. The KeyEntity overload
 * turns the entities into parallel title and content lists. The list overload then inflates one
 * row layout per index and fills two TextViews in each row.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.core.KeyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行“标题 + 内容”列表：每一行用给定的行布局生成，内容可带 &lt;br&gt; 等HTML标记。
 */
public class MultiTextRowView extends LinearLayout {

    public MultiTextRowView(Context context) {
        this(context, null);
    }

    public MultiTextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 每项取 title/content，没有时取 name/value */
    public void initView(int layoutId, List<KeyEntity> rows, int titleId, int contentId) {
        List<String> titles = new ArrayList<String>();
        List<String> contents = new ArrayList<String>();
        if (rows != null) {
            for (KeyEntity row : rows) {
                // Title falls back to name, and content to value, only when the first field is
                // null; an empty string is kept as it is.
                titles.add(row.title != null ? row.title : row.name);
                contents.add(row.content != null ? row.content : row.value);
            }
        }
        initView(layoutId, titles, contents, titleId, contentId);
    }

    public void initView(int layoutId, List<String> titles, List<String> contents, int titleId, int contentId) {
        // Old rows are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (titles == null || contents == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Stops at the shorter list: 3 titles with 2 contents give 2 rows.
        for (int i = 0; i < titles.size() && i < contents.size(); i++) {
            // Passing this as the parent, with attach set to false, applies the row layout's own
            // LayoutParams; addView below attaches the row. The row layout must contain TextViews
            // with titleId and contentId.
            View row = inflater.inflate(layoutId, this, false);
            ((TextView) row.findViewById(titleId)).setText(titles.get(i));
            String content = contents.get(i);
            ((TextView) row.findViewById(contentId)).setText(content == null ? "" : Html.fromHtml(content));
            addView(row);
        }
    }
}
