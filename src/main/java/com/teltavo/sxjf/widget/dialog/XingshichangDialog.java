/*
 * Shows the dialog_xingbishangchang layout with two buttons, each of which only dismisses the
 * dialog.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 兴币商城弹出框
 */
public class XingshichangDialog extends BaseDialog {
    private Context context;
    private TextView logoutCancel, logoutCommit;


    public XingshichangDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_xingbishangchang);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);

        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Confirm behaves exactly like cancel: it dismisses and reports nothing back to the
        // caller.
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }
}
