/*
 * Asks the user to confirm redeeming a given number of coins, reusing the shared store layout. The
 * count passed to the constructor is formatted into the message. Cancel only dismisses. Commit
 * calls the optional listener with an empty string before dismissing, so the listener runs while
 * the dialog is still showing.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class StoreDialog extends BaseDialog {

    private int number;
    private OnFinishedListener onFinishedListener;


    public StoreDialog(Context context, int number, OnFinishedListener onFinishedListener) {
        super(context);

        this.onFinishedListener = onFinishedListener;
        this.number = number;

    }

    @Override
    protected void setCustomView() {

        setContentView(R.layout.dialog_store);

        TextView cancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        TextView commit = (TextView) findViewById(R.id.tv_dialog_commit);


        TextView content = (TextView) findViewById(R.id.tv_online_phone);

        // With number 200 this reads 确认使用200易币兑换？. The int is concatenated as it is, so zero or
        // negative values appear unchanged.
        content.setText("确认使用" + number + "易币兑换？");


        cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                // Cancel never reaches the listener, so the caller only hears about a confirmed
                // redemption.
                dismiss();

            }

        });



        commit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View paramView) {

                if (onFinishedListener != null) {

                    onFinishedListener.onFinish("");

                }
                dismiss();

            }

        });

    }

}
