/*
 * Shows a confirm dialog whose message text comes from setCoutent and whose confirm button reports
 * "commit" to a registered OnFinishedListener or, with none registered, just dismisses itself.
 * When a listener is set, the dialog stays open and closing it is up to that listener.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class HuLDialog extends BaseDialog {


    private Context context;
    private TextView logoutCommit;
    private TextView logoutCancel;
    private OnFinishedListener finishedListener;
    private String coutent;

    public HuLDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_hulue);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logout);
        // The text is read from the field once, here, so setCoutent must be called before this
        // method runs; a later call does not update the view, and a null value leaves the view
        // with no text.
        logoutCancel.setText(coutent);
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishedListener != null) {
                    finishedListener.onFinish("commit");
                } else {
                    dismiss();
                }
            }
        });
    }

    public OnFinishedListener getFinishedListener() {
        return finishedListener;
    }

    public void setFinishedListener(OnFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public void setCoutent(String coutent) {
        this.coutent = coutent;
    }
}
