/*
 * Shows one web page in a WebView, choosing the address from the launching intent. A nonzero
 * integer code picks one of three fixed pages, and a code of 0 or no code means the string extra
 * is used as the address. initWebView sets up zoom, caching, JavaScript and the layer type, and
 * ties the activity's loading overlay to page progress. The lifecycle methods pass pause and
 * resume to the WebView, and onDestroy detaches and destroys it.
 */
package com.teltavo.sxjf.ui.main;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
 * @Description: 网页展示
 */
public class AboutUsAct extends YTZBaseActivity {
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    private String htmlData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, so callers must always
        // supply a bundle.
        String titleName = getIntent().getExtras().getString("titleName");
        // A missing "htmlData" entry defaults to 0, which makes the string extra the address.
        int htmlCode = getIntent().getExtras().getInt("htmlData", 0);
        String isHtml = getIntent().getExtras().getString("isHtml");
        setTitleView(titleName,false,R.string.empty);
        setContentLayout(R.layout.activity_about_us);
        if(0!=htmlCode){
            // Only codes 1 to 3 are mapped. Any other nonzero code leaves htmlData null when it is
            // loaded below.
            switch (htmlCode){
                case 1:
                    htmlData = "http://m.platform.example/phone/aboutUs.jsp?deviceType='app'";//简介
                    break;
                case 2:
                    htmlData = "http://m.platform.example/phone/honor.jsp?deviceType='app'";//荣誉
                    break;
                case 3:
                    htmlData = "http://m.platform.example/phone/msafety.jsp?deviceType='app'";//安全保障
                    break;
            }
        }else
            htmlData = isHtml;

        initWebView();
        mWebview.loadUrl(htmlData);
    }

    @Override
    protected void initData()
    {

    }

    // 初始化WebView数据 WebSettings相关配置
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSetting = mWebview.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        // Cached copies are used whenever they exist, even if they are stale, and the network is
        // used only on a cache miss.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        // 硬件加速
        if (Build.VERSION.SDK_INT >= 19)
        {
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSetting.setLoadsImagesAutomatically(true);
        } else
        {
            // Below API 19 the view draws in software and image loading is held back;
            // onPageFinished turns image loading back on once the first load completes.
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSetting.setLoadsImagesAutomatically(false);
        }
        // 根据屏幕分配率，设置缩放尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dpi = metrics.densityDpi;
        if (dpi == 120)
        { // 低端机型
            // Zoom density is set only for 120, 160 and 240 dpi. Screens at any other density keep
            // the WebView's default zoom.
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (dpi == 160)
        {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (dpi == 240)
        { // 高端机型
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        mWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link is loaded inside this same WebView, and returning true stops the
                // system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling on any certificate error stops that load instead of continuing with
                // an unverified connection.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // The WebView is shown and the overlay hidden here as well, so the overlay clears
                // even if progress never reports 100.
                mWebview.setVisibility(View.VISIBLE);
                hideCustomLoading();
                if (!mWebview.getSettings().getLoadsImagesAutomatically())
                {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }

        });
        mWebview.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (newProgress >= 100)
                {
                    hideCustomLoading();
                } else
                {
                    showCustomLoading();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its page processing along
        // with the activity.
        mWebview.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mWebview.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mWebview != null)
        {
            // The WebView is detached from its parent before being destroyed, and its clients are
            // cleared so that late callbacks cannot reach the finished activity. Setting the field
            // to null makes a second teardown skip this block.
            ViewGroup parent = (ViewGroup) mWebview.getParent();
            if (parent != null)
            {
                parent.removeView(mWebview);
            }
            mWebview.removeAllViews();
            mWebview.loadUrl("about:blank");
            mWebview.stopLoading();
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            mWebview.destroy();
            mWebview = null;
        }
    }

}
