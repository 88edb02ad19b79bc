/*
 * Hosts the profit detail screen with two tabs: a platform profit fragment and a piggybank profit
 * fragment. They are switched through a PageControl built from the fragment list, the fragment
 * container id, the radio group and a start index of 0. A listener registered on PageControl
 * recolors two indicator views, so the selected tab's underline turns red and the other takes the
 * border color.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.PageControl;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @desc 收益明细
 */
public class ProfitAct extends YTZBaseActivity {
    @ViewInject(id = R.id.rgs_profit)
	private RadioGroup rgs;
	@ViewInject(id = R.id.rb_platform)
	private RadioButton rb_platform;
	@ViewInject(id = R.id.rb_piggybank)
	private RadioButton rb_piggybank;
	@ViewInject(id = R.id.view_platform)
	private View        viewPlatform;
	@ViewInject(id = R.id.view_piggybank)
	private View        viewPiggybank;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private PageControl    adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.profit_detail, false, R.string.empty);
		setContentLayout(R.layout.activity_profit);
	}

	@Override
	protected void initData() {
		// The add order fixes the positions: 0 for the platform fragment and 1 for the piggybank
		// fragment, which the switch below relies on.
		fragmentList.add(new ProfitPlatformFragment());
		fragmentList.add(new ProfitPiggybankFragment());
		adapter = new PageControl(this, fragmentList, R.id.fragmentLayout,
				rgs,0);
		adapter.setOnRgsExtraCheckedChangedListener(new PageControl.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int position) {
				// Any position other than 0 or 1 leaves both indicators as they are.
				switch (position) {
					case 0:
						viewPlatform.setBackgroundResource(R.color.red);
						viewPiggybank.setBackgroundResource(R.color.BORDER_COLOR);
						break;
					case 1:
						viewPlatform.setBackgroundResource(R.color.BORDER_COLOR);
						viewPiggybank.setBackgroundResource(R.color.red);
						break;
				}
			}
		});
	}
}
