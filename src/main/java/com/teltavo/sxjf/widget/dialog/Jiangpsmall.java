/*
 * Shows a message passed in at construction with two buttons: the one bound to tv_logoutCancel
 * sets MainActivity.justDoBanner to 1, notifies the caller's ActionListnerDimss and then
 * dismisses, while tv_logoutCommit only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.main.MainActivity;

public class Jiangpsmall extends BaseDialog {


    private Context context;
    private String remsg;
    private TextView logoutCommit, logoutCancel, tv_dingqiremsg;
    ActionListnerDimss actionListener;

    public Jiangpsmall(Context context, String remsg, ActionListnerDimss actionListener) {
        super(context);
        this.context = context;
        this.remsg = remsg;
        this.actionListener = actionListener;

    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.jiangpinsamll_twozreo);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        tv_dingqiremsg = (TextView) findViewById(R.id.tv_dingqiremsg);
        tv_dingqiremsg.setText(remsg);
        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.justDoBanner = 1;
                // The listener is called without a null check, so the constructor must receive a
                // non-null listener or this click throws.
                actionListener.mDialogDiss();
                dismiss();
            }
        });
        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The caller supplies this callback to learn that the dialog was closed through the
     * tv_logoutCancel button; the other button never fires it.
     */
    public interface ActionListnerDimss {
        void mDialogDiss();
    }
}
