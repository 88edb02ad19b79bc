/*
 * Confirms logout. On confirm it wipes the stored account, identity and phone number, sends the
 * user to MainActivity, removes the push tags held in the application's history list and finishes
 * the hosting activity; cancel only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.MainActivity;

/**
 * 注销弹框
 */
public class LogoutDialog extends BaseDialog {


    private Context context;
    private TextView logoutCommit;
    private TextView logoutCancel;

    public LogoutDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_logout);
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
                // The dialog is dismissed before the host activity is finished below, so its
                // window is not left attached to a finishing activity.
                dismiss();
                AccountHelper.clearAccount(context);
                AccountHelper.clearIdentity(context);
                AccountHelper.savePhoneNumber(context, "");
                context.startActivity(new Intent(context, MainActivity.class));
                // The tags removed are whatever YTZApplication holds in its history list at this
                // moment. After that the context is cast to Activity and finished, so this dialog
                // must be built with an Activity context or the cast throws.
                PushManager.delTags(context, YTZApplication.getInstance().getHistoryList());
                ((Activity) context).finish();
            }
        });
    }

}
