/*
 * Hosts either a given page or a payment-password flow. When "htmlData" is present, it is loaded
 * as a URL or as inline HTML depending on the boolean "isHtml". When it is absent, one of two
 * network engines submits a set-password or modify-password request, and the redirect URL in the
 * reply is loaded. initNet must run before any submit so the engine fields exist, and initWebView
 * before any load. The page client finishes with RESULT_OK when a callback page, or a payment-host
 * page during the password flow, is reached. A no-data view reports failures and retries through
 * refreshData.
 */
package com.teltavo.sxjf.ui.main;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.net.account.ModifyPayPswEngin;
import com.teltavo.sxjf.net.account.SetPayPswEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends YTZBaseActivity {
    
    @ViewInject(id = R.id.webView)
    private WebView mWebview;
    
    private String htmlData;
    private boolean isHtml;
    
    /**
     * Clicking the no-data view calls refreshData to repeat the original load or request.
     */
    @ViewInject(click = "refreshData", id = R.id.include_noData)
    private View noDataView;
    @ViewInject(id = R.id.im_nodata)
    private ImageView noDataIm;
    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;
    
    private SetPayPswEngin setPayPswEngin;
    private ModifyPayPswEngin modifyPayPswEngin;
    /**
     * Chooses the set-password engine when true and the modify-password engine when false.
     */
    private boolean isFirstPay;
    /**
     * Becomes true once the password flow starts. Only then does navigation to the payment host
     * end the activity.
     */
    private boolean isFirstPayshezhi = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        htmlData = getIntent().getExtras().getString("htmlData");
        String titleName = getIntent().getExtras().getString("titleName");
        isHtml = getIntent().getExtras().getBoolean("isHtml");
        isFirstPay = getIntent().getExtras().getBoolean("isFirstPaypsw");
        setTitleView(titleName, true, R.string.empty);
        setRightIcon(R.mipmap.refresh);
        setContentLayout(R.layout.activity_webview);
        initWebView();
        initNet();
        
        // A non-null htmlData is loaded as a URL when isHtml is true, and as inline HTML
        // otherwise. A null htmlData starts the password flow regardless of isHtml.
        if (isHtml && htmlData != null) {
            mWebview.loadUrl(htmlData);
        } else if (!isHtml && htmlData != null) {
            mWebview.loadData(htmlData, "text/html", "utf-8");
        } else {
            isFirstPayshezhi = true;
            if (isFirstPay) {
                // AccountHelper.loadAccount supplies the stored account for the request. The
                // outcome is handled in the engine callbacks built in initNet.
                setPayPswEngin.submitSetPayPassword(AccountHelper.loadAccount(this));
            } else {
                modifyPayPswEngin.submitModifyPayPassword(AccountHelper.loadAccount(this));
            }
        }
        
    }
    
    @Override
    protected void initData() {
        
    }
    
    private void initNet() {
        setPayPswEngin = new SetPayPswEngin() {
            
            @Override
            protected void onNetError() {
                // A network failure shows the no-data view with the error message; tapping it
                // retries through refreshData.
                noDataView.setVisibility(View.VISIBLE);
                noDataTv.setText(R.string.msg_error);
            }
            
            @Override
            protected void onHandleComplete(String content) {
                // A null result from verfyState, or rcode 1, shows the failure message. Any other
                // rcode has its data parsed as a NetEntity, and a non-empty redirect_url is loaded
                // with the no-data view hidden. An empty redirect_url leaves the screen unchanged.
                NetEntity result = verfyState(content, WebViewActivity.this);
                if (result == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    noDataTv.setText(R.string.msg_failured);
                } else {
                    if (result.rcode == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataTv.setText(R.string.msg_failured);
                    } else {
                        NetEntity map = JSON.parseObject(result.data, NetEntity.class);
                        if (!TextUtils.isEmpty(map.redirect_url)) {
                            isFirstPayshezhi = true;
                            noDataView.setVisibility(View.GONE);
                            mWebview.loadUrl(map.redirect_url);
                        }
                    }
                    
                }
            }
        };
        
        modifyPayPswEngin = new ModifyPayPswEngin() {
            
            @Override
            protected void onNetError() {
                noDataView.setVisibility(View.VISIBLE);
                noDataTv.setText(R.string.msg_error);
            }
            
            @Override
            protected void onHandleComplete(String content) {
                // Unlike the set-password callback, this one hides the loading indicator first. It
                // leaves isFirstPayshezhi as onCreate set it.
                hideCustomLoading();
                
                NetEntity result = verfyState(content, WebViewActivity.this);
                if (result == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    noDataTv.setText(R.string.msg_failured);
                } else {
                    if (result.rcode == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataTv.setText(R.string.msg_failured);
                    } else {
                        NetEntity map = JSON.parseObject(result.data, NetEntity.class);
                        if (!TextUtils.isEmpty(map.redirect_url)) {
                            noDataView.setVisibility(View.GONE);
                            mWebview.loadUrl(map.redirect_url);
                        }
                    }
                    
                }
            }
        };
    }
    
    private void initWebView() {
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = mWebview.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // 添加localStorage 存储key-value
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Cached pages are reused whenever present, and the network is used only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }
        mWebview.setWebViewClient(new WebViewClient() {
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded here before the checks below run. The method always returns
                // true, so the WebView never handles the navigation itself.
                view.loadUrl(url);
                LogUtil.e("url", url);
                // A URL containing the callback path ends the activity with RESULT_OK, whatever
                // isFirstPayshezhi is.
                if(url.contains("index/callback.jsp")){
                	setResult(RESULT_OK);
                	finish();
                }
                if(isFirstPayshezhi){
                	// During the password flow, the reset-password page is let through. Any other
                	// URL under the payment host's prefix, over http or https, finishes with
                	// RESULT_OK.
                	if(url.contains("https://pay.sina.com.cn/zjtg/website/view/reset_paypwd.html")){
                		
                	}else if(url.contains("https://pay.sina.com.cn/zjtg")||url.contains("http://pay.sina.com.cn/zjtg")){
                		setResult(RESULT_OK);
                    	finish();
                	}
                }
                
                return true;
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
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
                // Load errors are only logged; the page and the no-data view are left as they are.
                LogUtil.e("WEBvIEW", errorCode+","+description);
            }
            
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The indicator hides at 80 percent, earlier than in the other web screens, so the
                // page may still be finishing when it disappears.
                if (progress >= 80) {
                    hideCustomLoading();
                } else {
                    showCustomLoading();
                }
            }
        });
    }
    
    @Override
    public void onBack(View view) {
        back();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every BACK event, down or up, exits through back(). Other keys return false without
        // reaching the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            back();
            return true;
        } else {
            return false;
        }
    }
    
    private void back() {
        // Every back exit reports RESULT_OK, the same code the callback and payment-host checks
        // set.
        setResult(RESULT_OK);
        finish();
    }
    
    public void refreshData(View view) {
        // Repeats onCreate's load choice but leaves isFirstPayshezhi alone. The password branch is
        // reached only when htmlData is null, and in that case onCreate has already set the flag.
        if (isHtml && htmlData != null) {
            mWebview.loadUrl(htmlData);
        } else if (!isHtml && htmlData != null) {
            mWebview.loadData(htmlData, "text/html", "utf-8");
        } else {
            if (isFirstPay) {
                setPayPswEngin.submitSetPayPassword(AccountHelper.loadAccount(this));
            } else {
                modifyPayPswEngin.submitModifyPayPassword(AccountHelper.loadAccount(this));
            }
            
        }
    }
    
    public void onRight(View v) {
        // Reloads the WebView's current page, which after a redirect is the payment page rather
        // than htmlData.
        mWebview.reload();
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
        // Unlike the other web screens, the WebView is torn down before super.onDestroy runs.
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
        super.onDestroy();
        
    }
    
}
