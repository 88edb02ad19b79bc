/*
 * Shows an item's description in a WebView inside the details pager. initContentView reads the
 * "GOODS_DETAILS" argument and configures the WebView through initWebView. It then loads either an
 * HTML string via setData or a URL built from duiHuanHtml plus the item's details path. A touch
 * listener reports drags near the top of the page through the optional onWebviewCallBack.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.entity.GoodsDetailsEntityQx;

import java.io.Serializable;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

@SuppressLint("ValidFragment")
public class GoodsIntroduceFragment extends BaseFragment {
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    /**
     * Set only when the argument is a GoodsDetailsEntityQx, and stays null for a
     * GoodsDetailsEntity.
     */
    private GoodsDetailsEntityQx ecionStoreGoodsEntity;
    /**
     * Touch state. Only yLast and xiangduizhi, the vertical movement since the previous event,
     * feed the callback check.
     */
    float xDistance, yDistance, xLast, yLast, xiangduizhi;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_goods_introduce, null));
        mWebview.setFocusable(false);
        // The arguments must hold "GOODS_DETAILS". The old store hands a GoodsDetailsEntity whose
        // detailed text is shown as HTML. For the new store, type "3" loads details as inline
        // HTML and any other type appends details as a path to the trimmed base URL.
        Serializable details = getArguments().getSerializable("GOODS_DETAILS");
        if (details instanceof GoodsDetailsEntity) {
            initWebView();
            setData(((GoodsDetailsEntity) details).detailed);
        } else if ((ecionStoreGoodsEntity = (GoodsDetailsEntityQx) details).type.equals("3")) {
            initWebView();
            setData(ecionStoreGoodsEntity.details);
        } else {
            initWebView();
            String url = duiHuanHtml("https://app.store.example/phone/");
            mWebview.loadUrl(url + ecionStoreGoodsEntity.details);
        }
        // Returns false so the WebView still scrolls. A downward drag within 20 px of the top, or
        // a release exactly at the top, calls the callback when one is set (the old store sets
        // none).
        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xDistance = yDistance = 0f;
                        xLast = event.getX();
                        yLast = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xMove = event.getX();
                        float yMove = event.getY();
                        xiangduizhi = yMove - yLast;
                        xLast = xMove;
                        yLast = yMove;
                        if (xiangduizhi > 0 && onWebviewCallBack != null) {
                            if (mWebview.getScrollY() <= 20) {
                                onWebviewCallBack.oncallback();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mWebview.getScrollY() == 0 && onWebviewCallBack != null) {
                            onWebviewCallBack.oncallback();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Loads the given HTML string as UTF-8 text/html with a null base URL.
     */
    private void setData(String data) {
        mWebview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * Runs before every load in initContentView, so the settings and the WebViewClient are in
     * place when content arrives.
     */
    private void initWebView() {
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.requestFocusFromTouch();
        mWebview.setDrawingCacheEnabled(true);
        WebSettings setting = mWebview.getSettings();
        setting.setSupportZoom(true); // 支持缩放
        setting.setBuiltInZoomControls(false); // 设置是否出现缩放工具
        setting.setUseWideViewPort(true); // 设置此属性，可任意比例缩放 设置双击变大变小自适应布局
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        setting.setJavaScriptEnabled(true);
        setting.setLoadWithOverviewMode(true);
        // From API 19, images load with the page on a hardware layer. Older versions use a
        // software layer and hold images back until onPageFinished turns loading on.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            setting.setLoadsImagesAutomatically(true);   //支持自动加载图片
        } else {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setting.setLoadsImagesAutomatically(false);  //页面加载完成后再加载图片
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getMyActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // The default zoom follows screen density: low dpi gives CLOSE, medium gives MEDIUM and
        // high gives FAR. Any other density keeps MEDIUM.
        WebSettings.ZoomDensity zd = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zd = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zd = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zd = WebSettings.ZoomDensity.FAR;
                break;
        }
        mWebview.getSettings().setDefaultZoom(zd);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view and returns true, so navigation stays inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书错误时不继续加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error hides the WebView.
                mWebview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns on the image loading that initWebView deferred below API 19.
                boolean automatic = mWebview.getSettings().getLoadsImagesAutomatically();
                if (!automatic) {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    public String duiHuanHtml(String url) {
        int i = url.indexOf("8080");
        if (i != -1) {
            return url.substring(0, i + 4);
        } else {
            i = url.indexOf("vip");
            // Neither marker: the scheme and host, e.g. "https://app.store.example".
            return i != -1 ? url.substring(0, i + 3) : url.substring(0, url.indexOf('/', url.indexOf("//") + 2));
        }
    }

    /**
     * Optional listener, and when it is null the touch listener skips its checks.
     */
    onWebviewCallBack onWebviewCallBack;

    public void setonWebviewCallBack(onWebviewCallBack onWebviewCallBack) {
        this.onWebviewCallBack = onWebviewCallBack;
    }

    public interface onWebviewCallBack {
        void oncallback();
    }
}
