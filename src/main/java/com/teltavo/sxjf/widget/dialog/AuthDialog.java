/*
 * Shows a dialog with an icon, a title resource and optional HTML text. These are set through
 * setters before the dialog is shown, because setCustomView reads them once when BaseDialog
 * creates it. The commit button hands "commit" to the listener, or dismisses the dialog when no
 * listener is set.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;

public class AuthDialog extends BaseDialog {

	private TextView authCommit;
	private ImageView authIcon;
	private TextView authTitle, authCount;

	private String coutent;
	private int icon;
	private int title;

	private OnFinishedListener finishedListener;

	public AuthDialog(Context context) {
		super(context);
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_auth);
		authCommit = (TextView) findViewById(R.id.auth_commit);
		authTitle = (TextView) findViewById(R.id.tv_auth_title);
		authCount = (TextView) findViewById(R.id.tv_auth_count);
		authIcon = (ImageView) findViewById(R.id.auth_icon);

		// Values are copied into the views only here; setters called after the dialog is created
		// do not change what is shown.
		authIcon.setImageResource(icon);
		authTitle.setText(title);

		// Null or empty text hides the line instead of leaving an empty gap.
		if (!TextUtils.isEmpty(coutent)) {
			authCount.setVisibility(View.VISIBLE);
			authCount.setText(Html.fromHtml(coutent));
		} else {
			authCount.setVisibility(View.GONE);
		}

		authCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a listener set, the dialog stays open and the listener decides whether to
				// dismiss it.
				if (finishedListener != null) {
					finishedListener.onFinish("commit");
				} else {
					dismiss();
				}
			}
		});
	}

	public int getTitle() {
		return title;
	}

	/**
	 * Overrides Dialog.setTitle(int) to store the resource for the title view, because BaseDialog
	 * turns the window title off.
	 */
	@Override
	public void setTitle(int title) {
		this.title = title;
	}

	/**
	 * Null is reported as an empty string.
	 */
	public String getCoutent() {
		return TextUtils.isEmpty(coutent) ? "" : coutent;
	}

	public void setCoutent(String coutent) {
		this.coutent = coutent;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public OnFinishedListener getFinishedListener() {
		return finishedListener;
	}

	public void setFinishedListener(OnFinishedListener finishedListener) {
		this.finishedListener = finishedListener;
	}

}
