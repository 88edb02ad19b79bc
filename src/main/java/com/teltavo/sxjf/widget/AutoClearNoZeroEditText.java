/*
 * An AutoClearEditText with an extra input filter that strips '0' characters from the front of any
 * text inserted at position 0, so a typed or pasted leading zero is not inserted.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 不允许以 0 开头的 AutoClearEditText（手机号、投资金额输入）：开头输入的 0 被去掉。
 */
public class AutoClearNoZeroEditText extends AutoClearEditText {

    public AutoClearNoZeroEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the parent constructor has finished its own setup, then appends one filter behind
     * whatever filters the field already has.
     */
    private void init() {
        // 保留布局里已有的过滤器（如 maxLength）
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only edits that start at position 0 are touched; returning null keeps the source
                // text as it is.
                if (dstart != 0) return null;
                int i = start;
                while (i < end && source.charAt(i) == '0') i++;
                // For source "007" the loop stops at index 2 and only "7" is inserted; for "000"
                // the result is empty, so nothing is inserted.
                return i == start ? null : source.subSequence(i, end);
            }
        };
        setFilters(filters);
    }
}
