/*
 * Shows three partner rows. Each row is wired by ViewInject click names to a handler that passes a
 * title and a fixed page address to openPage, which starts AboutUsAct. Nothing is loaded as data.
 */
package com.teltavo.sxjf.ui.main;

import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 了解平台：合作机构，每行打开该机构的介绍页（与首页同样的页面）
 */
public class NewHezuoFragment extends BaseFragment {

	@ViewInject(id = R.id.tv_hezuo_bank, click = "toBankClick")
	private TextView tv_bank;
	@ViewInject(id = R.id.tv_hezuo_credit, click = "toCreditClick")
	private TextView tv_credit;
	@ViewInject(id = R.id.tv_hezuo_sina, click = "toSinaClick")
	private TextView tv_sina;

	@Override
	protected void initContentView() {
		setContentView(R.layout.fragment_new_hezuo);
	}

	@Override
	protected void loadData() {
	}

	/** 上海银行存管 */
	public void toBankClick(View view) {
		openPage("上海银行存管", "https://www.app-one.example/html5/activity/shBank.jsp");
	}

	/** 鹏元征信 */
	public void toCreditClick(View view) {
		openPage("鹏元征信", "http://m.app-two.example/html5/safetyassuranceh5.jsp?slideTo=4");
	}

	/** 新浪托管 */
	public void toSinaClick(View view) {
		openPage("新浪托管", "http://m.app-two.example/html5/safetyassuranceh5.jsp?slideTo=3");
	}

	private void openPage(String title, String url) {
		getExtras().putString("titleName", title);
		// The link is stored under isHtml and htmlData holds the int 0, a different key layout
		// from the extras DiscoverFragment passes to BannerWebViewAct.
		getExtras().putString("isHtml", url);
		getExtras().putInt("htmlData", 0);
		startActivity(AboutUsAct.class);
	}
}
