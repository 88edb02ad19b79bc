/*
 * Opens a banner address passed in the intent in a WebView, and watches each link the page
 * follows. Certain URL fragments are treated as commands: they close the screen and set
 * MainActivity.justDoBanner, open the login screen, open HuoDManagerAct, or show a share popup and
 * reload the banner. The WebView setup matches the other web screens, except that caching is
 * turned off and JavaScript may open windows. onDestroy takes the WebView apart before calling the
 * superclass.
 */
package com.teltavo.sxjf.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.huodong.HuoDManagerAct;
import com.teltavo.sxjf.widget.dialog.PostSharePopupwindow;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

/**
 * @Description: 首页banner 网页展示
 */
public class BannerWebViewAct extends YTZBaseActivity {
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    private String htmlData;
    private WebSettings webSettings;
    View rootView;
    String html;
    private PostSharePopupwindow shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read from getExtras(), so the intent must carry a bundle, and
        // htmlData must be non-null for the contains check below.
        html = getIntent().getExtras().getString("isHtml");//跳转标识
        String titleName = getIntent().getExtras().getString("titleName");//跳转Title
        htmlData = getIntent().getExtras().getString("htmlData");//跳转地址
        //根据活动Url判断是不是活动页面
        if (htmlData.contains("activity/turntable")) {
        }
        setTitleView(titleName, true ,R.string.empty);
        setContentLayout(R.layout.activity_bannerweb);

        // This view is never attached to the window.
        rootView = getLayoutInflater().inflate(R.layout.ytz_main, null);
        initWebView();
        mWebview.loadUrl(htmlData);
    }

    @Override
    protected void initData() {

    }

    // 初始化WebView数据 WebSettings相关配置
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings = mWebview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches every page from the network, so banner content is never served
        // stale.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
// 硬件加速
        if (Build.VERSION.SDK_INT >= 19) {// KITKAT
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(false);
        }
        // 根据屏幕分配率，设置缩放尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dpi = metrics.densityDpi;
        // Densities not listed in the switch keep MEDIUM. For example, 320 dpi falls through every
        // case and ends up MEDIUM.
        WebSettings.ZoomDensity zoom = WebSettings.ZoomDensity.MEDIUM;
        switch (dpi) {
            case 120:
                zoom = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoom = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoom = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoom);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is always loaded before the checks below, and each check is a separate
                // if, so a URL can trigger several of them. For example,
                // "phone/jumpStandardList?standardType=gyl" matches both the first and the last
                // check.
                view.loadUrl(url);
                if(url.contains("phone/jumpStandardList")){
                    // Setting the static flag before finishing lets MainActivity see that the
                    // banner asked to jump to its list.
                    MainActivity.justDoBanner=1;
                    BannerWebViewAct.this.finish();
                }
                if(url.contains("phone/jumpLogin")){
                    // The login screen is started with request code 2007, and then this screen
                    // closes.
                    startActivityForResult(LoginAct.class,2007);
                    BannerWebViewAct.this.finish();
                }
                if(url.contains("activity/lotteryPrize")||url.contains("phone/activity/lotteryPrize")){
                    startActivity(HuoDManagerAct.class);
                    BannerWebViewAct.this.finish();
                }
                if(url.contains("phone/activity/appShare")){
                    shareWindow = new PostSharePopupwindow(BannerWebViewAct.this, "share", null, "推荐给好友", null, null,false);
                    // The popup sits at the bottom centre, raised by outSize.y from
                    // getNavigationBarSize.
                    Point outSize = PostSharePopupwindow.getNavigationBarSize(BannerWebViewAct.this);
                    shareWindow.showAtLocation(mWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, outSize.y);
                    // The share URL was already loaded above, so this reload puts the WebView back
                    // on the original banner page behind the popup.
                    mWebview.loadUrl(htmlData);
                }
                //直接跳转页面
                if(url.contains("phone/jumpStandardList?standardType=gyl")){
                    MainActivity.justDoBanner=1;
                    BannerWebViewAct.this.finish();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mWebview.getSettings().getLoadsImagesAutomatically()) {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged, with the description under the tag "errorCode". The
                // page is left as the WebView renders it.
                LogUtil.e("errorCode", description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay hides only at exactly 100 and shows for every lower value.
                if (newProgress == 100) {
                    hideCustomLoading();
                } else {
                    showCustomLoading();
                }
            }
        });
    }

    /**
     * Reloads the address the screen was opened with, not whichever page is showing now.
     */
    public void refreshData(View v) {
        mWebview.loadUrl(htmlData);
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

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy(). The view is detached, blanked and stopped, its
        // clients are removed so no callback reaches this activity, and the field is cleared so
        // the block cannot run twice.
        if (mWebview != null) {
            ViewGroup parent = (ViewGroup) mWebview.getParent();
            if (parent != null) {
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
        super.onDestroy();
    }


}
