/*
 * Displays content from the "isHtml" extra, with the integer "htmlData" extra choosing how: 0
 * loads it as inline HTML, 1 loads it as a URL, and any other value loads nothing. When the title
 * equals one particular store title, the screen gets a refresh icon and back navigation walks the
 * WebView history before closing. onCreate sets the layout before initWebView configures the
 * WebView. Page-finish and progress callbacks drive the base activity's loading indicator.
 */
package com.teltavo.sxjf.ui.main;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 打开网页
 */
public class StoreWebViewAct extends YTZBaseActivity {
    
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    private String html;
    private String titleName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleName.equals is called directly, so a missing "titleName" extra throws a
        // NullPointerException. The same title comparison also decides back behaviour in onBack
        // and onKeyDown.
        titleName = getIntent().getExtras().getString("titleName");
        if (titleName.equals("星钻商城")) {
            setRightIcon(R.mipmap.refresh);
            setTitleView(titleName, true, R.string.empty);
        } else {
            setTitleView(titleName, false, R.string.empty);
        }
        html = getIntent().getExtras().getString("isHtml");
        int hasPayPsw = getIntent().getExtras().getInt("htmlData");
        setContentLayout(R.layout.activity_about_us);
        initWebView();
        // A missing "htmlData" int reads as 0, so the content is then loaded as inline HTML.
        if (hasPayPsw == 0) {
            mWebview.loadData(html, "text/html", "utf-8");
        } else if (hasPayPsw == 1) {
            mWebview.loadUrl(html);
        }
        
    }
    
    @Override
    protected void initData() {
        
    }
    
    private void initWebView() {
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = mWebview.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        // Cached content is used whenever present, even if stale, and the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 19) {
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        
        // Explicit zoom is set only for 120, 160 and 240 dpi, the low, medium and high densities.
        // Every other density keeps the WebView's default zoom.
        if (densityDpi == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        mWebview.setWebViewClient(new WebViewClient() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page makes the WebView visible and hides the loading indicator,
                // independently of the progress callback.
                mWebview.setVisibility(View.VISIBLE);
                hideCustomLoading();
                if (!mWebview.getSettings().getLoadsImagesAutomatically()) {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress of 100 or more hides the indicator; anything lower shows it.
                if (progress >= 100) {
                    hideCustomLoading();
                } else {
                    showCustomLoading();
                }
            }
        });
    }
    
    public void onRight(View v) {
        // Refresh always reloads html through loadData as inline markup, whichever mode onCreate
        // used.
        mWebview.loadData(html, "text/html", "utf-8");
    }
    
    @Override
    public void onBack(View view) {
        // Only the store-titled screen steps back through page history, and only while there is
        // history. Every other case closes the activity.
        if (mWebview.canGoBack() && titleName.equals("星钻商城")) {
            mWebview.goBack();
        } else {
            finish();
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike onBack, this checks the key code but not the action, so both the down and up BACK
        // events can trigger goBack. In the other branch, BACK finishes the activity and the event
        // is still passed to the superclass.
        if (mWebview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && titleName.equals("星钻商城")) {
            mWebview.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mWebview.onPause();
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        // The WebView is detached first, then cleared, stopped, stripped of its clients and
        // destroyed. Nulling the field makes a repeated call skip the block.
        super.onDestroy();
        if (mWebview != null) {
            ViewGroup parent = (ViewGroup) mWebview.getParent();
            if (parent != null) {
                parent.removeView(mWebview);
            }
            // 避免出現：webView泄露
            mWebview.removeAllViews();
            // 加载空白页面
            mWebview.loadUrl("about:blank");
            // 停止 加载
            mWebview.stopLoading();
            // 关闭webkit处理
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            // 销毁
            mWebview.destroy();
            mWebview = null;
        }
        
    }
    
}
