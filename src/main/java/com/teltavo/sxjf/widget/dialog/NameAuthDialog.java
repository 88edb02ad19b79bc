/*
 * Prompts an unverified user to complete identity verification: cancel dismisses, and confirm
 * launches AuthActivity for a result and then dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.AuthActivity;

/**
 * 未认证弹框
 */
public class NameAuthDialog extends BaseDialog {


    private TextView logoutCommit;
    private TextView logoutCancel;

    public NameAuthDialog(Context context) {
        super(context);
        // context is not declared in this class, so this assigns an inherited field.
        this.context = context;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_nameauth);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent msg = new Intent(context, AuthActivity.class);
                ((Activity) context).startActivityForResult(msg, 1010);
                dismiss();
            }
        });
    }

}
