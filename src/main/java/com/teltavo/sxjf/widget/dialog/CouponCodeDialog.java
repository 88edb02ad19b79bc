/*
 * Shows the coupon code layout in the shared dialog theme, with no views wired up.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;

import com.teltavo.sxjf.R;

public class CouponCodeDialog extends BaseDialog {
	
	public CouponCodeDialog(Context context) {
		super(context);
	}

	@Override
	protected void setCustomView() {
		setContentView(R.layout.dialog_couponcode);
	}

}
