/*
 * Shows a two-button prompt in the shared store layout, telling the user that no risk assessment
 * has been done yet. Cancel clears the application-wide crash-report flag and closes the dialog.
 * Commit, relabelled to start the assessment, calls the listener passed to the constructor and
 * then closes. A null listener is tolerated, and commit then only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;

public class RiskAssessDialog extends BaseDialog {

    private OnFinishedListener onFinishedListener;

    public RiskAssessDialog(Context context, OnFinishedListener onFinishedListener) {
        super(context);

        this.onFinishedListener = onFinishedListener;

    }

    @Override
    protected void setCustomView() {

        setContentView(R.layout.dialog_store);

        TextView cancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        TextView commit = (TextView) findViewById(R.id.tv_dialog_commit);


        TextView content = (TextView) findViewById(R.id.tv_online_phone);

        content.setText("您还未进行风险测评，请先去测评");

        commit.setText("去测评");



        cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                // The flag is static on the application class, so the change outlives this dialog
                // and is seen by every later reader of that field.
                YTZApplication.isCrashReportEnabled = false;

                dismiss();

            }

        });



        commit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                if (onFinishedListener != null) {

                    // The empty string carries no data, so the listener only learns that commit
                    // was tapped.
                    onFinishedListener.onFinish("");

                }

                dismiss();

            }

        });

    }

}
