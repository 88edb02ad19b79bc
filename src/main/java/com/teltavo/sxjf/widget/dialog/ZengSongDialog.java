/*
 * Shows a gift-confirmation dialog whose prompt is the mobile string followed by "吗". The dialog's
 * outer layout and the margins of one label are scaled through ScreenAdapter2. Confirm calls
 * onItemdiaClick(2) and then dismisses, while cancel only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;

/**
 * 赠送确认弹出框
 */
public class ZengSongDialog extends BaseDialog {
    private Context context;
    private int index;
    private RelativeLayout rl_dia;
    private TextView logoutCancel, logoutCommit,tv_logout,tv_yonghu,tv_xieyi5,ynduihuan;
    private OnClickLitener onClickLitener;
    private String title;
    private String coutent;
    private String mobile;
    private EditText ed_iph;

    public ZengSongDialog(Context context, OnClickLitener onClickLitener) {
        super(context);
        this.context = context;
        this.onClickLitener = onClickLitener;
        this.index = index;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_zeng);
        rl_dia = (RelativeLayout) findViewById(R.id.rl_dia);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);
        ed_iph = (EditText) findViewById(R.id.ed_iph);
        // Runs after the findViewById calls because it sizes rl_dia and tv_logout.
        initView();

        //设置提示信息
        tv_yonghu.setText(mobile+"吗");
        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, and the value 2 is the only position this
                // dialog ever passes.
                onClickLitener.onItemdiaClick(2);
                dismiss();

            }
        });
    }

    /**
     * Returns an empty string rather than null when no content has been set.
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

    private void initView() {
        ScreenAdapter2 adapter2 = new ScreenAdapter2(context);
        // Layout sizing is delegated to ScreenAdapter2 with fixed factors for rl_dia and margin
        // factors for tv_logout.
        adapter2.setLayoutSize(rl_dia, 0.727F, 0.351F);
        adapter2.setScaledMargins(tv_logout, 0.065F, 0.027F, 0, 0);
    }

    /**
     * Stores the mobile string that setCustomView shows in the prompt.
     */
    public void setTextvioew(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Callback for the confirm button, which receives position 2.
     */
    public interface OnClickLitener {
        void onItemdiaClick(int position);
    }
}
