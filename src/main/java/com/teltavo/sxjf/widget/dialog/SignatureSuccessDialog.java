/*
 * Confirms a successful signing and shows a coin amount, with two exits. Each exit dismisses and
 * then calls the same optional listener. The commit view passes an empty string and the store view
 * passes "SIGNTURESUCCESS", so the listener tells the two apart by that tag. The amount must be
 * set through setEcoinCount before setCustomView runs, because it is read only there.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 签约成功弹框
 */
public class SignatureSuccessDialog extends BaseDialog {


    /**
     * Shown as given; while it is null the view displays "0.0".
     */
    private String ecoinCount;

    private OnFinishedListener finishedListener;

    public SignatureSuccessDialog(Context context, final OnFinishedListener finishedListener) {
        super(context);

        this.finishedListener = finishedListener;
    }

    @Override
    protected void setCustomView() {

        setContentView(R.layout.dialog_signturesuccess);

        TextView toStore = (TextView) findViewById(R.id.tv_toStore);

        TextView commitTv = (TextView) findViewById(R.id.tv_commit);

        TextView tvEcoin = (TextView) findViewById(R.id.tv_signture_ecoin);

        tvEcoin.setText(ecoinCount == null ? "0.0" : ecoinCount);

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (finishedListener != null) {
                    finishedListener.onFinish("");
                }
            }
        });

        toStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (finishedListener != null) {
                    // This tag is how the listener knows that the store view, not commit, was
                    // tapped.
                    finishedListener.onFinish("SIGNTURESUCCESS");
                }

            }
        });
    }

    /**
     * The text view is filled only in setCustomView, so calling this afterwards does not change a
     * dialog that is already built.
     */
    public void setEcoinCount(String ecoinCount) {
        this.ecoinCount = ecoinCount;
    }
}
