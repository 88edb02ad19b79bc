/*
 * Asks the user to turn on push notifications: confirm hands the stored context to
 * NotificationSettings.openNotificationSettings and then dismisses, and cancel only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.NotificationSettings;

/**
 * 推送通知打开弹框
 */
public class OpenPushDialog extends BaseDialog {


    /**
     * Kept from the constructor because the commit handler needs a context for the settings call.
     */
    private Context context;
    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;

    public OpenPushDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_open_push);
        tv_dialog_commit = (TextView) findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing here checks whether notifications were actually enabled; the dialog
                // closes as soon as the call returns.
                NotificationSettings.openNotificationSettings(context);
                dismiss();
            }
        });
    }

}
