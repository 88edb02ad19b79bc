/*
 * Gives subclasses request helpers that check connectivity first. When the device is offline they
 * call onNetError; otherwise they hand the request to a NetService built in the constructor, with
 * this engine as its listener. NetService runs the blocking call on a worker thread and posts the
 * raw reply string back through a Handler created on the thread that constructed the engine. There
 * onNetResult forwards it to onHandleComplete. verfyState turns a reply into a NetEntity, giving
 * null for empty text, for unparsable text and for rcode 99 or 999; those two codes also clear the
 * stored account.
 */
package com.teltavo.sxjf.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.NetworkUtils;
import com.teltavo.sxjf.util.ToastUtil;

import java.io.File;
import java.util.Map;

import net.teltavo.common.util.LogUtil;

public abstract class BaseEngine extends NetEntity implements NetService.ResultListener {

    protected NetService mNetService;

    protected BaseEngine() {
        // The NetService constructor creates a Handler, so the engine must be constructed on a
        // thread that has a Looper; replies then arrive through onNetResult on that thread.
        mNetService = new NetService(this);
    }

    /**
     * Empty text returns null with no toast, and text fastjson cannot read shows the parse-failure
     * toast and returns null. Every rcode other than 99 and 999, error codes included, comes back
     * inside a NetEntity for the caller to inspect.
     */
    protected NetEntity verfyState(String jsonStr, Context context) {
        LogUtil.e("返回值", jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            NetEntity data = null;
            try {
                data = JSON.parseObject(jsonStr, NetEntity.class);
                if (data.rcode == 99 || data.rcode == 999) {
                    AccountHelper.clearAccount(YTZApplication.appContext);
                    return null;
                }
            } catch (Exception e) {
                // Code 2 selects the data-parse-failed message in showErrorMsg.
                showErrorMsg(context, 2);
                return null;
            }
            return data;
        }
    }

    /**
     * Only logs the reply and maps empty text to null; unlike verfyState it does no parsing and no
     * rcode check.
     */
    protected String verfyData(String jsonStr, Context context) {
        LogUtil.e("返回值", jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return jsonStr;
    }

    /**
     * Maps an internal code to a toast: -9 is a network error, 1 a server error, 2 a parse failure
     * and 3 missing data; any other code shows nothing.
     */
    protected void showErrorMsg(Context context, int rcode) {
        switch (rcode) {
            case -9:
                ToastUtil.showToastResource(context, R.string.net_error, 1);
                break;
            case 1:
                ToastUtil.showToastResource(context, R.string.error_server_error, 1);
                break;
            case 2:
                ToastUtil.showToastResource(context, R.string.error_data_parse_failed, 1);
                break;
            case 3:
                ToastUtil.showToastResource(context, R.string.error_data_not_exists, 1);
                break;
        }
    }

    /**
     * When offline, onNetError runs synchronously on the caller's thread and no onNetResult
     * follows for that request.
     */
    protected void doAsynPostRequest(final String reqUrl, final Map<String, Object> params) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doAsynPostRequest(reqUrl, params);
            Log.i("路径地址", reqUrl);
        }else{
            onNetError();
        }
    }
    /**
     * Same as doAsynPostRequest but goes through sendPostRequest1, which leaves out the platform
     * field.
     */
    protected void doAsynPostRequest1(final String reqUrl, final Map<String, Object> params) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doAsynPostRequest1(reqUrl, params);
            Log.i("路径地址", reqUrl);
        }else{
            onNetError();
        }
    }

    /**
     * The two GET helpers differ only in the identity parameter NetManager appends: uuid here,
     * nickid in doAsynGetRequestbc.
     */
    protected void doAsynGetRequest(final String reqUrl, final Map<String, String> params) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doAsynGetRequest(reqUrl, params);
        }else{
            onNetError();
        }
    }
    protected void doAsynGetRequestbc(final String reqUrl, final Map<String, String> params) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doAsynGetRequestbc(reqUrl, params);
        }else{
            onNetError();
        }
    }
    /**
     * Multipart upload; its reply also arrives through onNetResult.
     */
    protected void doAsynPostFile(final String reqUrl, final Map<String,
            String> params, final Map<String, File[]> files) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doAsynPostFileRequest(reqUrl, params, files);
        }else{
            onNetError();
        }
    }


    /**
     * NetService.doDownloadFile runs directly on the calling thread and reports only through
     * downloadListener; nothing reaches onNetResult, and the File it returns is not used here.
     */
    protected void doAsynDownFile(final String reqUrl, final String filePath,
                                  NetService.DownloadListener downloadListener) {
        if(NetworkUtils.isNetworkConnected(YTZApplication.appContext)) {
            mNetService.doDownloadFile(reqUrl, filePath, downloadListener);
        }else{
            onNetError();
        }
    }

    /**
     * Called instead of sending when the device reports no network connection.
     */
    protected abstract void onNetError();

    /**
     * jsonString is null whenever the HTTP call threw, returned a status other than 200, or had no
     * body.
     */
    @Override
    public void onNetResult(String jsonString) {
        onHandleComplete(jsonString);
    }

    protected abstract void onHandleComplete(String jsonString);

}
