/*
 * Regroups the text after every edit: it strips the current separator, splits the characters into
 * the group lengths given by setPattern and joins them with the separator. A TextWatcher does
 * this, guarded by the formatting flag so its own replace does not run the formatting again. Until
 * setPattern is called the text is left as typed, and getNonSeparatorText returns the text without
 * separators.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 分组显示的输入框（银行卡号）：按 setPattern 的每组长度在组间插入分隔符，
 * 如 pattern {4,4,4,4,4}、分隔符 " " 显示为 "6222 0200 1234 5678"；超出各组总长的输入被截掉。
 */
public class XEditText extends EditText {
    private int[] pattern;
    private String separator = " ";
    /**
     * True while the watcher replaces the text, so the nested afterTextChanged call returns at
     * once.
     */
    private boolean formatting;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || pattern == null) return;
                String formatted = format(s.toString());
                // Replaces only when the result differs, so text already in form is left
                // untouched.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
        // Setting the current text again runs the watcher, so existing content is regrouped under
        // the new pattern.
        setText(getText());
    }

    public void setSeparator(String separator) {
        // 换分隔符前先去掉旧的，再按新的重排
        String raw = getNonSeparatorText();
        this.separator = separator == null ? "" : separator;
        setText(raw);
    }

    /** 去掉分隔符后的内容 */
    public String getNonSeparatorText() {
        String text = getText().toString();
        // With an empty separator there is nothing to strip, so the text is returned as is.
        return separator.length() == 0 ? text : text.replace(separator, "");
    }

    private String format(String text) {
        String raw = separator.length() == 0 ? text : text.replace(separator, "");
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // Stops when the groups or the input run out; characters past the sum of the group lengths
        // are dropped. Example: pattern {4,4,4} turns "1234567890123456" into "1234 5678 9012",
        // and "123456" into "1234 56" with no trailing separator.
        for (int i = 0; i < pattern.length && index < raw.length(); i++) {
            if (i > 0) sb.append(separator);
            int end = Math.min(raw.length(), index + pattern[i]);
            sb.append(raw, index, end);
            index = end;
        }
        return sb.toString();
    }
}
