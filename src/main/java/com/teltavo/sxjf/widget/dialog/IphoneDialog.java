/*
 * Offers to phone a fixed service number: cancel dismisses, and confirm opens the system dialer
 * with the number already filled in.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class IphoneDialog extends BaseDialog {


    private Context context;
    private TextView logoutCommit;
    private TextView logoutCancel;

    public IphoneDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_iphone);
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
                    // ACTION_DIAL only opens the dialer with the number pre-entered; the user
                    // still places the call, so no call permission is needed.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "400-000-0000"));
                    // If no app handles the dial intent, the exception is swallowed. This handler
                    // never calls dismiss, so the dialog stays showing either way.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on this device; nothing to open.
                    }
            }
        });
    }

}
