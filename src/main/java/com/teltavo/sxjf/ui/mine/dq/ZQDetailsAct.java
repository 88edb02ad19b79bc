/*
 * Shows a claim details screen that only sets its title and layout. initData loads nothing, so all
 * content comes from the layout itself.
 */
package com.teltavo.sxjf.ui.mine.dq;

import android.os.Bundle;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;

/**
 * @desc 理财定期-债权详情
 */
public class ZQDetailsAct extends YTZBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.zq_details, false, R.string.empty);
		setContentLayout(R.layout.act_zq_details);
	}

	@Override
	protected void initData() {
		
	}
}
