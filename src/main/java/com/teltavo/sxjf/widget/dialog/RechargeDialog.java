/*
 * Shows a two-button dialog: confirm calls the optional finish listener with null and then
 * dismisses; cancel only dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class RechargeDialog extends BaseDialog {

	private TextView logoutCommit;
	private TextView logoutCancel;
	private OnFinishedListener finishedListener;

	public RechargeDialog(Context context) {
		super(context);
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_recharge);
		logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
		logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
		logoutCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		logoutCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional; without one, confirm just closes the dialog.
				if(finishedListener != null){
					finishedListener.onFinish(null);	
				}
				
				dismiss();
			}
		});
	}
	
	public OnFinishedListener getFinishedListener(){
    	return this.finishedListener;
    }

    public void setFinishedListener(OnFinishedListener listener){
    	this.finishedListener = listener;
    }
}
