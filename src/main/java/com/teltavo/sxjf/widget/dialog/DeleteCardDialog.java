/*
 * Asks for the payment password and passes the entered text to the listener. The state given to
 * the constructor decides whether a cancel button is offered.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ToastUtil;

public class DeleteCardDialog extends BaseDialog {
	
	private EditText mEd_paypassword;
	private  TextView mTv_logoutCancel,mTv_logoutCommit;
	private OnFinishedListener finishedListener;
	private int state;
	/**
	 * Separate copy of the context, set in the constructor and used for the toast.
	 */
	private Context context;
	
	public DeleteCardDialog(Context context,int state) {
		super(context);
		this.context=context;
		this.state=state;
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_deletecard);
		mEd_paypassword=(EditText) findViewById(R.id.ed_paypassword);
		mTv_logoutCancel=(TextView) findViewById(R.id.tv_logoutCancel);
		mTv_logoutCommit=(TextView) findViewById(R.id.tv_logoutCommit);	
		// State 0 shows the cancel button; any other value hides it, leaving commit as the only
		// button.
		if(state==0){
			mTv_logoutCancel.setVisibility(View.VISIBLE);
		}else{
			mTv_logoutCancel.setVisibility(View.GONE);
		}

		
 
		mTv_logoutCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String conten = mEd_paypassword.getText().toString();
				// Empty input shows a toast and keeps the dialog open. Otherwise the text goes to
				// the listener, if there is one, and the dialog closes either way.
				if(TextUtils.isEmpty(conten)){
					ToastUtil.showToast(context, "密码不能为空", Toast.LENGTH_LONG);
				}else{
					if (finishedListener != null) {
						finishedListener.onFinish(conten);
					}
					dismiss();
				}
			}
		});
		
		mTv_logoutCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public OnFinishedListener getFinishedListener() {
		return finishedListener;
	}

	public void setFinishedListener(OnFinishedListener finishedListener) {
		this.finishedListener = finishedListener;
	}

}
