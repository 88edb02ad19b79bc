/*
 * Shows a message given at construction as plain text, and its single button only closes the
 * dialog.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class FullSignDialog extends BaseDialog {

	private TextView commiTv;
	private String coutent;
	
	public FullSignDialog(Context context, String coutent) {
		super(context);
		this.coutent = coutent;
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_fullsign);
		commiTv = (TextView) findViewById(R.id.auth_commit);
		
		// The text is read from the field once, when the dialog is created.
		TextView coutentT = (TextView) findViewById(R.id.tv_fullsign_coutent);
		coutentT.setText(coutent);

		commiTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

}
