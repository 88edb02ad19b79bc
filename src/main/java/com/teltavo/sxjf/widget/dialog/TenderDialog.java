/*
 * Shows a "processing" notice after a tender, with its text and navigation target chosen by a
 * state code. State 1 labels the button for fixed-term management and opens RegularManagerAct;
 * state 2 labels it for star-wallet management and opens DemandManagerAct. Cancel notifies the
 * optional listener and dismisses. The view button starts the chosen activity, finishes the
 * current one and dismisses. The context must be an Activity, because the view handler casts it in
 * order to finish it.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.mine.dq.RegularManagerAct;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;

public class TenderDialog extends BaseDialog {

    private TextView lookTenderRecord;// 查看投标


    private TextView cancel;// 关闭

    private TextView content;

    private Context context;

    private OnFinishedListener listener;

    private int state;


    public TenderDialog(Context context, int state,OnFinishedListener listener) {

        super(context);

        this.context = context;

        this.state = state;

        this.listener = listener;

    }



    @Override

    protected void setCustomView() {

        setContentView(R.layout.dialog_tender);

        TextView title = (TextView) findViewById(R.id.tv_title);


        lookTenderRecord = (TextView) findViewById(R.id.tv_logoutCommit);


        cancel = (TextView) findViewById(R.id.tv_logoutCancel);

        content = (TextView) findViewById(R.id.tv_content);

        title.setText("操作处理中");

        // Any other state keeps the layout's own button label and content text.
        if (state == 2) {

            lookTenderRecord.setText("查看星钱包管理");

            content.setText(R.string.demand_tender_content);

        } else if (state == 1) {

            lookTenderRecord.setText("查看定期管理");

            content.setText(R.string.regulaer_tender_content);

        }

        // 取消

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                if(listener!=null){
                    // Only cancel reports to the listener; the view button navigates on its own.
                    listener.onFinish("");
                }

                dismiss();

            }

        });



        // 查看投标

        lookTenderRecord.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                // Only states 1 and 2 assign a target here, matching the labels set above.
                Intent intent = null;
                if(state== 1){
                    intent = new Intent(context, RegularManagerAct.class);
                }else if(state== 2){
                    intent = new Intent(context, DemandManagerAct.class);
                }
                // Starting the new screen before finishing the host means Back does not return to
                // the finished screen. Dismissing last removes the dialog window.
                context.startActivity(intent);
                ((Activity) context).finish();
                dismiss();

            }

        });

    }

}
