/*
 * Success dialog shown after a tender, centred by setDialogWindowAttr and sized to seven tenths of
 * the screen width. Type 2 swaps in text pointing to star-wallet management; other types keep the
 * layout's text. The close image and the action text each call the optional onDialogCallBack first
 * (dialogDismiss or toProductManager) and then dismiss. The callback must be set through
 * setOnDialogCallBack before a tap for either event to be reported.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ScreenUtils;

public class TenderSuccessDialog extends BaseDialog {
    private ImageView im_tender_close;
    private TextView tv_tender_title;
    private TextView tv_tender_commint;
    private Context context;
    private int type;

    public void setOnDialogCallBack(TenderSuccessDialog.onDialogCallBack onDialogCallBack) {
        this.onDialogCallBack = onDialogCallBack;
    }

    /**
     * Null until setOnDialogCallBack is called. Both click handlers check for null and dismiss
     * either way.
     */
    private onDialogCallBack onDialogCallBack;


    public TenderSuccessDialog(Context context, int type) {

        super(context);

        this.context = context;
        this.type = type;


    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_tender_success);
        // Applied right after the content is set; see setDialogWindowAttr for the width rule.
        setDialogWindowAttr(this, context);
        im_tender_close = (ImageView) findViewById(R.id.im_tender_close);
        tv_tender_title = (TextView) findViewById(R.id.tv_tender_title);
        tv_tender_commint = (TextView) findViewById(R.id.tv_tender_commint);
        if (type == 2) {
            tv_tender_title.setText("请稍后到我的账户中\n查看星钱包管理");
            tv_tender_commint.setText("查看星钱包管理");
        }
        im_tender_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCallBack != null) {
                    onDialogCallBack.dialogDismiss();
                }
                TenderSuccessDialog.this.dismiss();
            }
        });
        tv_tender_commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCallBack != null) {
                    onDialogCallBack.toProductManager();
                }
                TenderSuccessDialog.this.dismiss();
            }
        });
    }

    /**
     * 设置dialog显示在屏幕中央 宽度为屏幕宽度的 7/10
     *
     * @param dialog
     * @param context
     */
    private static void setDialogWindowAttr(Dialog dialog, Context context) {

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.gravity = Gravity.CENTER;

        // Integer arithmetic multiplies before it divides: a 1080-pixel screen gives 1080 * 7 =
        // 7560, then 7560 / 10 = 756 pixels, and any remainder is dropped.
        lp.width = ScreenUtils.getScreenWidth(context) * 7 / 10;
        // Writing the params back through setAttributes is what makes the window apply the new
        // gravity and width.
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Two callbacks let the caller tell closing apart from the action button. Both are invoked
     * before the dialog dismisses.
     */
    public interface onDialogCallBack {
        void dialogDismiss();

        void toProductManager();

    }

}
