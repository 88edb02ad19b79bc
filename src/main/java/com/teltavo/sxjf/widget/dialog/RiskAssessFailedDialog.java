/*
 * Shows a risk-assessment result message, supplied by the caller, in the shared store layout with
 * cancel and commit buttons. Cancel clears the static crash-report flag, dismisses, and then
 * finishes the hosting activity, so declining leaves that screen as well. Commit calls the
 * optional listener with an empty string and then only dismisses. The activity is kept in a field
 * because the cancel handler needs it long after construction.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;

public class RiskAssessFailedDialog extends BaseDialog {

    private OnFinishedListener onFinishedListener;

    private String result;

    private Activity activity;

    public RiskAssessFailedDialog(Activity activity, OnFinishedListener onFinishedListener, String result) {

        super(activity);

        this.onFinishedListener = onFinishedListener;

        this.result = result;

        this.activity = activity;

    }

    @Override

    protected void setCustomView() {

        setContentView(R.layout.dialog_store);

        TextView cancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        TextView commit = (TextView) findViewById(R.id.tv_dialog_commit);

        TextView content = (TextView) findViewById(R.id.tv_online_phone);

        // Only the message is replaced; setText is never called on the button labels, so they come
        // from the layout.
        content.setText(result);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                YTZApplication.isCrashReportEnabled = false;

                dismiss();

                // Dismissing first keeps the dialog from outliving the activity whose window it
                // belongs to.
                activity.finish();

            }

        });

        commit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                if (onFinishedListener != null) {

                    onFinishedListener.onFinish("");

                }

                dismiss();

            }

        });

    }

}
