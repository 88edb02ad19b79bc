/*
 * Offers to dial the service number shown in its layout: confirm opens the dialer with whatever
 * tv_online_phone displays, and cancel dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

/**
 * 在线服务弹框
 */
public class OnLineServiceDialog extends BaseDialog {


    private Context mContext;

    public OnLineServiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_online);

        TextView dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        TextView dialog_commit = (TextView) findViewById(R.id.tv_dialog_commit);
        // Declared final so that the click listener's anonymous class can read it.
        final TextView phone = (TextView) findViewById(R.id.tv_online_phone);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the view at click time, so changing that text in the
                // layout or in code changes the number dialled. An empty text yields a bare "tel:"
                // URI.
                Uri data = Uri.parse("tel:" + phone.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer on this device; nothing to open.
                }
                // Dismisses whether or not a dialer was found.
                dismiss();
            }
        });

    }
}
