/*
 * Shows a confirm/cancel dialog from dialog_pro with a text field. Confirm hands the index given
 * at construction, the tv_yonghu view and the typed text to the listener and leaves dismissal to
 * it; cancel only dismisses. The view fields are filled in setCustomView, so setTextvioew before
 * then would hit a null view.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;

public class ProcotolDialog extends BaseDialog {

    private RelativeLayout rl_dia;
    private TextView logoutCommit;
    private TextView logoutCancel;
    private TextView tv_logout, tv_yonghu, ynduihuan;
    private EditText ed_iph;
    private String coutent;
    private OnClickLitener onClickLitener;
    private String title;
    private Context context;
    /**
     * Passed back unchanged on confirm so one listener can tell several dialogs apart.
     */
    private int index;
    private TextView tv_xieyi5;

    public ProcotolDialog(Context context, OnClickLitener onClickLitener, int index) {
        super(context);
        this.context = context;
        this.onClickLitener = onClickLitener;
        this.index = index;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_pro);
        rl_dia = (RelativeLayout) findViewById(R.id.rl_dia);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);
        ed_iph = (EditText) findViewById(R.id.ed_iph);
        initView();
        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener must dismiss it or update
                // tv_yonghu itself.
                onClickLitener.onItemdiaClick(index, tv_yonghu, ed_iph.getText().toString());
            }
        });
    }

    public String getCoutent() {
        // Null and empty both come back as "".
        return TextUtils.isEmpty(coutent) ? "" : coutent;
    }

    public void setCoutent(String coutent) {
        this.coutent = coutent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Colors the text from start to its end. start must lie between 0 and content.length() or
     * setSpan throws; for "abcde" with start 3, only "de" is colored.
     */
    private SpannableStringBuilder spanString(final String content, final int start) {
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4181f9"));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        stringBuilder.setSpan(foregroundColorSpan, start, content.length(), 0x22);
        return stringBuilder;
    }

    /**
     * 初始化界面控件,修改大小
     */
    private void initView() {
        ScreenAdapter2 adpter = new ScreenAdapter2(context);
        // The dialog body is sized 0.727 by 0.491 through ScreenAdapter2.
        adpter.setLayoutSize(rl_dia, 0.727f, 0.491f);
        adpter.setScaledMargins(tv_logout, 0.065f, 0.027f, 0, 0);
    }

    /**
     * Dialog点击事件
     */
    public interface OnClickLitener {

        /** Dialog确认点击 */
        void onItemdiaClick(int index, TextView tv, String coup);
    }

    /**
     * Makes tv_yonghu visible before writing to it.
     */
    public void setTextvioew(String text) {
        tv_yonghu.setVisibility(View.VISIBLE);
        tv_yonghu.setText(text);
    }
}
