/*
 * Asks the user to go and set a payment password: cancel dismisses, and confirm dismisses and then
 * opens WebViewActivity for that page.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.main.WebViewActivity;

public class LogSinaMimatDialog extends BaseDialog {


    private Context context;
    private TextView logoutCommit;
    private TextView logoutCancel;

    public LogSinaMimatDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_logsina);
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
                dismiss();
                // The dialog is dismissed first, and the stored context still starts the activity
                // afterwards.
                Intent msg = new Intent(context, WebViewActivity.class);
                // Two extras travel with the intent: the page title text and isFirstPaypsw set to
                // true. The receiving screen must read them under exactly these keys.
                msg.putExtra("titleName", "设置支付密码");
                msg.putExtra("isFirstPaypsw", true);
                context.startActivity(msg);
            }
        });
    }

}
