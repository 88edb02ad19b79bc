/*
 * Platform introduction screen: loadData loads the platform's about-us web page into the injected
 * WebView.
 */
package com.teltavo.sxjf.ui.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavo.sxjf.R;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 了解平台：平台简介（与AboutUsAct简介页同一网页）
 */
public class NewPingtaiFragment extends BaseFragment {

	@ViewInject(id = R.id.webView)
	private WebView mWebview;

	@Override
	protected void initContentView() {
		setContentView(R.layout.fragment_new_pingtai);
	}

	@Override
	protected void loadData() {
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		mWebview.setWebViewClient(new WebViewClient());
		mWebview.loadUrl("http://m.platform.example/phone/aboutUs.jsp?deviceType='app'");
	}
}
