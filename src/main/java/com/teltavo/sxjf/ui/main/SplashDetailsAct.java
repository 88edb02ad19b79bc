/*
 * Shows a web page whose URL comes from the "htmlData" extra, with the title taken from
 * "titleName". Backing out always goes to MainActivity with a fade, never to the previous screen
 * or the page's own history. onCreate sets the content layout before initWebView uses mWebview,
 * and only after the settings and both clients are installed is the URL loaded. Load progress
 * shows or hides the base activity's loading indicator. onDestroy detaches and destroys the
 * WebView and then clears the field.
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

public class SplashDetailsAct extends YTZBaseActivity {
    
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        String url = getIntent().getExtras().getString("htmlData");
        setTitleView(getIntent().getExtras().getString("titleName"), false, R.string.share);
        setContentLayout(R.layout.activity_about_us);
        initWebView();
        mWebview.loadUrl(url);
        
    }
    
    private void initWebView() {
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.requestFocusFromTouch();
        mWebview.setDrawingCacheEnabled(true);
        WebSettings settings = mWebview.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        
        // API 19 and later render with a hardware layer and load images at once. Older versions
        // use a software layer and defer images until onPageFinished turns loading back on, so
        // text appears first.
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
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Only low, medium and high density get an explicit zoom: low maps to CLOSE, medium to
        // MEDIUM and high to FAR. Any other density, for example 320 dpi, keeps the MEDIUM default
        // set above.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        mWebview.getSettings().setDefaultZoom(zoomDensity);
        mWebview.setWebViewClient(new WebViewClient() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link is loaded in this same WebView, and returning true keeps the
                // system from handling the navigation elsewhere.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the whole WebView is hidden; nothing in this class makes it
                // visible again.
                mWebview.setVisibility(View.GONE);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Re-enables image loading once a page finishes on pre-19 devices, where it was
                // switched off in initWebView.
                if (!mWebview.getSettings().getLoadsImagesAutomatically()) {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only exactly 100 hides the loading indicator; every lower value shows it, so it
                // is shown again on each progress step.
                if (progress == 100) {
                    hideCustomLoading();
                } else {
                    showCustomLoading();
                }
            }
        });
    }
    
    @Override
    public void onBack(View view) {
        // The title-bar back action goes through the same MainActivity transition as the hardware
        // BACK key.
        fadAnimation();
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the BACK key's down event is consumed. Every other key, and BACK's up event,
        // returns false without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            fadAnimation();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Starts MainActivity, applies the fade transition, and then finishes this activity. The
     * transition call must follow startActivity to apply to that switch.
     */
    private void fadAnimation() {
        startActivity(MainActivity.class);
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        finish();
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
        // The WebView is removed from its parent before destroy(), as a WebView must not be
        // destroyed while still attached. Setting the field to null afterwards lets the null check
        // skip a repeated teardown.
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
