/*
 * Offers two exits. Cancel starts NewEcoinStoreAct and commit starts ECoinManagerAct. Both dismiss
 * the dialog, start the new screen, call YTZApplication.finishAllActivities and then finish the
 * host activity.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.NewEcoinStoreAct;
import com.teltavo.sxjf.ui.mine.activites.ECoinManagerAct;

public class GoodsDetailSuccessDialog extends BaseDialog {

    private TextView logoutCommit, logoutCancel, tv_logout;
    private RelativeLayout rl_duihuansucc;
    private Context context;

    public GoodsDetailSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_duihuansuccess);
        logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        rl_duihuansucc = (RelativeLayout) findViewById(R.id.rl_duihuansucc);

        logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The context is cast to Activity below, so this dialog must be created with an
                // Activity.
                context.startActivity(new Intent(context, NewEcoinStoreAct.class));
                YTZApplication.finishAllActivities();
                ((Activity) context).finish();
            }
        });

        logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.startActivity(new Intent(context, ECoinManagerAct.class));
                YTZApplication.finishAllActivities();
                // 关闭当前的商品详情
                ((Activity) context).finish();
            }
        });

        initView();
    }

    /**
     * Runs after both listeners are set and passes the panel size and the top margin of tv_logout
     * to ScreenAdapter2 as fixed fractions.
     */
    private void initView() {
        ScreenAdapter2 adapter = new ScreenAdapter2(context);
        adapter.setLayoutSize(rl_duihuansucc, 0.693F, 0.453F);
        adapter.setScaledMargins(tv_logout, 0, 0.144F, 0, 0);
    }
}
