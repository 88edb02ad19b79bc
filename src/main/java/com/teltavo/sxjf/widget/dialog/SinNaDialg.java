/*
 * Confirmation dialog with commit and cancel views. Cancel only dismisses; commit first calls the
 * listener's onItemdiaClick and then dismisses. After the layout is inflated, initView uses
 * ScreenAdapter2 with the context stored by the constructor to set a screen-scaled margin on
 * tv_logout. The content, title and mobile strings are held in fields through their setters.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;

public class SinNaDialg extends BaseDialog {

    private TextView logoutCommit;
    private TextView logoutCancel;
    private String coutent;
    private LinearLayout rl_dia;
    private TextView ynduihuan;
    private TextView tv_logout;
    private TextView tv_yonghu;
    // OnClickLitener
    private OnClickLitener onClickLitener;
    private String title;
    private String mobile;
    private TextView tv_xieyi5;
    private int i;
    private Context context;

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_sina);
        rl_dia = (LinearLayout) findViewById(R.id.rl_dia);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);

        // initView needs tv_logout, found just above, and the context set in the constructor, so
        // it must run after these lookups.
        initView();
        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                dismiss();
            }
        });
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null because it is called directly. It runs before
                // dismiss, so its work happens while the dialog is still showing.
                onClickLitener.onItemdiaClick();
                dismiss();

            }
        });

    }

    public SinNaDialg(Context context, OnClickLitener onClickLitener) {
        super(context);
        this.context = context;
        this.onClickLitener = onClickLitener;
        i = i;
    }

    /**
     * Returns the stored content, or an empty string when it is null or empty, so callers never
     * receive null.
     */
    public String getCoutent() {
        return TextUtils.isEmpty(coutent) ? "" : coutent;
    }

    public void setCoutent(String coutent) {
        this.coutent = coutent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Callback for the commit view. It takes no arguments, so any data it needs must come from the
     * caller's own state.
     */
    public interface OnClickLitener {
        public void onItemdiaClick();
    }




    private void initView() {
        ScreenAdapter2 adapter = new ScreenAdapter2(context);
        // Only tv_logout is adjusted, and its last two margin arguments are zero.
        adapter.setScaledMargins(tv_logout, 0.065f, 0.027f, 0, 0);

    }
    /**
     * Only the mobile field is updated; no view is touched.
     */
    public void setTextvioew(String mColorstartindextext){
        mobile=mColorstartindextext;
    }


}
