/*
 * Shows a customer-service dialog. Three rows open a QQ chat through the mqqwpa scheme, each with
 * its own uin; a hotline row opens the dialer; and a close icon dismisses. Every row dismisses the
 * dialog, and a failed launch is caught so the app does not crash.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ToastUtil;

/**
 * qq客服窗口
 */
public class QQServiceDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    public QQServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_qq_service);
        RelativeLayout services_yi = (RelativeLayout) findViewById(R.id.rela_service_yi);
        RelativeLayout services_tou = (RelativeLayout) findViewById(R.id.rela_service_tou);
        RelativeLayout services_zi = (RelativeLayout) findViewById(R.id.rela_service_zi);
        ImageView im_dialog_close = (ImageView) findViewById(R.id.im_dialog_close);
        //热线电话
        RelativeLayout rela_service_phone = (RelativeLayout) findViewById(R.id.rela_service_phone);
        services_yi.setOnClickListener(this);
        services_tou.setOnClickListener(this);
        services_zi.setOnClickListener(this);
        rela_service_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed and no call permission is needed.
                Uri uri = Uri.parse("tel:" + "400-555-0100");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer on this device; nothing to open.
                }
                dismiss();
            }
        });
        im_dialog_close.setOnClickListener(new View.OnClickListener() {// 关闭界面
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays "" if a view other than the three registered rows reaches this handler.
        String uin = "";
        switch (v.getId()) {
            case R.id.rela_service_yi:
                uin = "100000001";
                break;
            case R.id.rela_service_tou:
                uin = "100000002";
                break;
            case R.id.rela_service_zi:
                uin = "100000003";
                break;
        }
        // Dismissed before launching, so the dialog closes even when QQ is missing and the toast
        // appears.
        dismiss();
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;
        try {
            // ActivityNotFoundException means no installed app handles the mqqwpa scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "请先安装手机QQ", Toast.LENGTH_LONG);
        }
    }
}
