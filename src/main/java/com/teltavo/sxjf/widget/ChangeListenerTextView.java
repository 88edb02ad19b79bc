/*
 * A TextView that calls an optional TextChangeListener after every change to its text, through a
 * TextWatcher installed in the constructor.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltavo.sxjf.listener.TextChangeListener;

/**
 * 文字改变时回调 TextChangeListener 的TextView（产品页标题切换后重新加载）。
 */
public class ChangeListenerTextView extends TextView {
    private TextChangeListener changeListener;

    public ChangeListenerTextView(Context context) {
        // Delegates to the two-argument constructor, so the watcher is added exactly once.
        this(context, null);
    }

    public ChangeListenerTextView(Context context, AttributeSet attrs) {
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
                // Text set inside the super constructor comes before the watcher exists, and
                // changes made while no listener is set are dropped rather than queued.
                if (changeListener != null) {
                    changeListener.onTextChange();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setChangeListenner(TextChangeListener listener) {
        changeListener = listener;
    }
}
