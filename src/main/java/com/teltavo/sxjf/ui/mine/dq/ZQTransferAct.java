/*
 * Shows a claim transfer screen by setting its title and content layout. initData is empty, so no
 * data is loaded or bound.
 */
package com.teltavo.sxjf.ui.mine.dq;

import android.os.Bundle;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;

/**
 * @desc 理财--定期
 */
public class ZQTransferAct extends YTZBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.invest_assign, false, R.string.empty);
		setContentLayout(R.layout.act_zqtransfer);
	}

	@Override
	protected void initData() {

	}

}
