/*
 * A single-action dialog whose only wired view is the signing text. Tapping it dismisses the
 * dialog and then reports the tag "SIGNATURE" to the optional listener, which is left to do the
 * navigation.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 签约弹框
 */
public class SignatureDialog extends BaseDialog {


    private TextView signtureTv;

    private OnFinishedListener finishedListener;

    public SignatureDialog(Context context, final OnFinishedListener finishedListener) {
        super(context);

        this.finishedListener = finishedListener;


    }

    @Override
    protected void setCustomView() {

        setContentView(R.layout.dialog_signture);


        signtureTv = (TextView) findViewById(R.id.tv_signture);


        signtureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到签约页面
                dismiss();
                if (finishedListener != null) {
                    // Here the listener gets a fixed tag instead of the empty string that most
                    // other dialogs in this package pass.
                    finishedListener.onFinish("SIGNATURE");
                }
            }
        });


    }
}
