/*
 * Shows the dialog_nodeletecard layout with a single tv_Cancel button that only dismisses it; no
 * listener or result reaches the caller.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 不能删除 无解绑的弹框 提示
 */
public class NoDeleteCardDialog extends BaseDialog {


    public NoDeleteCardDialog(Context context) {
        super(context);
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_nodeletecard);
        TextView tv_Cancel = (TextView) findViewById(R.id.tv_Cancel);
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
