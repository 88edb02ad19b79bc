/*
 * Shows the outcome of a redemption request. Calling setContent with text before the dialog is
 * shown chooses the failure view with that text; leaving the content empty chooses the fixed
 * success texts. setCustomView picks the mode once and records it in flag, and the commit button
 * reports that flag to the listener.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.net.mine.RedeemEngin;

public class DemandRedeemDialog extends BaseDialog {

	private TextView redeemTitleTv, redeemStateTv, redeemContentTv;
	private ImageView redeemIconIm;
	private TextView commitTv;

	private OnFinishedListener finishedListener;
	private String content;
	/**
	 * 1 after success, -1 after failure, 0 until setCustomView has run.
	 */
	private int flag;

	public DemandRedeemDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_demandredeem);
		redeemIconIm = (ImageView) findViewById(R.id.im_redeem_icon);
		redeemTitleTv = (TextView) findViewById(R.id.tv_redeem_title);
		redeemStateTv = (TextView) findViewById(R.id.tv_redeem_state);
		redeemContentTv = (TextView) findViewById(R.id.tv_redeem_content);
		commitTv = (TextView) findViewById(R.id.auth_commit);

		// Null or empty content means success.
		if (TextUtils.isEmpty(content)) {
			setSucceedData();
		} else {
			setFailedData(content);
		}

		commitTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (finishedListener != null) {
					// Sends "1" for success or "-1" for failure; the dialog does not dismiss
					// itself here.
					finishedListener.onFinish(flag + "");
				}
			}
		});

	}

	public void setFinishedListener(OnFinishedListener finishedListener) {
		this.finishedListener = finishedListener;
	}

	public void setFinishedListener(RedeemEngin redeemEngin) {

	}

	private void setFailedData(String content) {
		redeemIconIm.setImageResource(R.mipmap.error);
		// Failure hides the title and state lines and shows only the given message under the error
		// icon.
		redeemTitleTv.setVisibility(View.GONE);
		redeemStateTv.setVisibility(View.GONE);
		redeemContentTv.setText(content);

		flag = -1;
	}

	private void setSucceedData() {
		redeemIconIm.setImageResource(R.mipmap.success);
		redeemTitleTv.setText("恭喜您！赎回申请提交成功");
		redeemStateTv.setText("您的标的正在赎回中");
		redeemContentTv.setText("10点、14点、17点之前赎回，当日到账");
		redeemTitleTv.setVisibility(View.VISIBLE);
		redeemStateTv.setVisibility(View.VISIBLE);

		flag = 1;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
