/*
 * Base for the app's dialogs. Each constructor applies BaseDialogTheme, and onCreate removes the
 * window title and then calls the subclass's setCustomView to set the layout and wire its views.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.teltavo.sxjf.R;

public abstract class BaseDialog extends Dialog {

	protected Context context;

	public BaseDialog(Context context) {
		this(context, R.style.BaseDialogTheme);
	}

	public BaseDialog(Context context, String text) {
		this(context, R.style.BaseDialogTheme);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this step comes before
		// setCustomView, which calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCustomView();
	}

	protected abstract void setCustomView();

	/**
	 * Callback that subclasses use to pass a single string result back to the caller.
	 */
	public interface OnFinishedListener {
		void onFinish(String result);
	}

}
