/*
 * Builds a white 15sp text view with a fixed two-line hint; Guide positions it beside the target.
 */
package com.teltavo.sxjf.widget.zhegaiGuideView;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * "我的"页引导蒙层上的提示文字
 */
public class MutiComponent implements Component {

	@Override
	public View getView(LayoutInflater inflater) {
		TextView hint = new TextView(inflater.getContext());
		hint.setText("这里可以查看您的资产和收益\n点击任意处关闭");
		hint.setTextColor(Color.WHITE);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return hint;
	}
}
