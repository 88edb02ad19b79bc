/*
 * Performs the blocking HTTP calls through the shared client from CustomerHttpClient. It returns
 * response bodies as UTF-8 strings, or null for anything but a 200 reply with a body. Requests
 * carry the account identity from AccountHelper as an extra field, with the exceptions noted on
 * each method. Form POSTs send a JSESSIONID cookie header taken from a static field, and after
 * each successful POST that field is updated from the client's cookie store, so all POSTs share
 * one session. NetService calls these methods from worker threads.
 */
package com.teltavo.sxjf.core;

import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.teltavo.common.util.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetManager {

    private static NetManager instance;

    /**
     * Shared by both form POST methods; before any successful POST it is null, so the header sent
     * reads JSESSIONID=null.
     */
    private static String JSESSIONID;
    private List<Cookie> cookies;

    /**
     * Lazy singleton; synchronized so concurrent worker threads cannot create two instances.
     */
    public synchronized static NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public String sendGetRequest(String url, Map<String, String> params) {
        String mUrl = "?";
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    mUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                }
                mUrl += "uuid="+AccountHelper.getIdentity(YTZApplication.appContext);
                if(mUrl.substring(mUrl.length()-1).equals("&")){
                    mUrl = mUrl.substring(0,mUrl.length()-1);
                }
            }
            HttpGet httpGet = getHttpGet(url + mUrl);

            LogUtil.e("getURL :", url+mUrl);
            HttpResponse httpResponse = CustomerHttpClient.getHttpClient().execute(httpGet);
            LogUtil.e("NetManager", "返回码：" + httpResponse.getStatusLine().getStatusCode());
            // Any status other than 200 falls through to return null, so callers cannot tell a
            // server error from a connection failure.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    httpEntity.consumeContent();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Identical to sendGetRequest except that the appended identity field is named nickid instead
     * of uuid.
     */
    public String sendGetRequestbc(String url, Map<String, String> params) {
        String mUrl = "?";
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    mUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                }
                mUrl += "nickid=" +AccountHelper.getIdentity(YTZApplication.appContext);
                if(mUrl.substring(mUrl.length()-1).equals("&")){
                    mUrl = mUrl.substring(0,mUrl.length()-1);
                }
            }
            HttpGet httpGet = getHttpGet(url + mUrl);

            LogUtil.e("getURL :", url+mUrl);
            HttpResponse httpResponse = CustomerHttpClient.getHttpClient().execute(httpGet);
            LogUtil.e("NetManager", "返回码：" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    httpEntity.consumeContent();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends params as a UTF-8 form body, passing each value through toString().trim(), so {name="
     * ab "} is sent as name=ab. A null value throws, is caught below, and makes the call return
     * null. uuid is added unless the URL contains move/login, and platform=android is always
     * added.
     */
    public String sendPostRequest(String reqUrl, Map<String, Object> params) {
        HttpPost httpPost = getHttpPost(reqUrl);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString().trim()));
                }
            }
            if(!reqUrl.contains("move/login")) {
                nameValuePairs.add(new BasicNameValuePair("uuid", AccountHelper.getIdentity(YTZApplication.appContext)));
            }
            nameValuePairs.add(new BasicNameValuePair("platform", "android"));
            LogUtil.e("参数:", nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            //***** 上传Cookie *****//
            httpPost.setHeader("Cookie", "JSESSIONID="+JSESSIONID);
            // The shared client is cast to AbstractHttpClient after the call to read its cookie
            // store, so it must be that type.
            HttpClient instance = CustomerHttpClient.getHttpClient();
            HttpResponse httpResponse = instance.execute(httpPost);
            LogUtil.e("NetManager", "返回码：" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                //***** 获取Cookie *****//
                List<Cookie> cookieList = ((AbstractHttpClient) instance).getCookieStore().getCookies();
                // Takes the first cookie named JSESSIONID; if there is none, the previous session
                // id is kept. This only runs on 200 replies.
                for (int i = 0; i < cookieList.size(); i++) {
                    if("JSESSIONID".equals(cookieList.get(i).getName())){
                        JSESSIONID = cookieList.get(i).getValue();
                        break;
                    }
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    httpEntity.consumeContent();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the form requests, this lets IOException reach the caller and sends no Cookie header.
     * The uuid and platform parts are added only when textMap is non-empty, and null text values
     * become empty parts.
     */
    public String postFile(String uri, Map<String, String> textMap, Map<String, File[]> fileMap)
            throws IOException {
        HttpPost post = new HttpPost(uri);

        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        if (textMap != null && !textMap.isEmpty()) {
            for (Map.Entry<String, String> mEntry : textMap.entrySet()) {
                if (mEntry.getValue() != null) {
                    entity.addPart(mEntry.getKey(),
                            new StringBody(mEntry.getValue(), Charset.forName(HTTP.UTF_8)));
                } else {
                    entity.addPart(mEntry.getKey(), new StringBody("", Charset.forName(HTTP.UTF_8)));
                }
            }

            entity.addPart("uuid",
                    new StringBody(AccountHelper.getIdentity(YTZApplication.appContext), Charset.forName(HTTP.UTF_8)));
            entity.addPart("platform", new StringBody("android", Charset.forName(HTTP.UTF_8)));
        }
        if (fileMap != null && !fileMap.isEmpty()) {
            for (Map.Entry<String, File[]> mEntry : fileMap.entrySet()) {
                File[] files = mEntry.getValue();
                if (files != null) {
                    // Each file in an array becomes a separate part under the same key, so
                    // {photo=[a,b]} sends two photo parts.
                    for (int i = 0; i < files.length; i++) {
                        FileBody fileBody = new FileBody(files[i]);
                        entity.addPart(mEntry.getKey(), fileBody);
                    }
                }
            }
        }

        post.setEntity(entity);
        HttpResponse response = CustomerHttpClient.getHttpClient().execute(post);
        LogUtil.e("http", "resultcode:" + response.getStatusLine().getStatusCode());
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity httpEntity = response.getEntity();
            if (null != httpEntity) {
                String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                httpEntity.consumeContent();
                return result;
            }
        }

        return null;
    }

    /**
     * Sent as a POST with no body. On 200 the entity is returned unread so the caller can stream
     * it and must close its content; any failure or other status yields null.
     */
    public HttpEntity doDownloadFile(String reqUrl) {
        HttpPost httpPost = getHttpPost(reqUrl);
        try {
            HttpResponse httpResponse = CustomerHttpClient.getHttpClient().execute(httpPost);
            LogUtil.e("NetManager", "返回码：" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return httpResponse.getEntity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private HttpPost getHttpPost(String reqUrl) {
        HttpPost post = new HttpPost(reqUrl);
        return post;
    }

    /**
     * Every GET carries a Content-Type of text/html even though it has no body.
     */
    private HttpGet getHttpGet(String reqUrl) {
        HttpGet get = new HttpGet(reqUrl);
        get.addHeader("Content-Type", "text/html");
        return get;
    }
    /**
     * Same as sendPostRequest except that platform=android is not added.
     */
    public String sendPostRequest1(String reqUrl, Map<String, Object> params) {
        HttpPost httpPost = getHttpPost(reqUrl);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString().trim()));
                }
            }
            if(!reqUrl.contains("move/login")) {
                nameValuePairs.add(new BasicNameValuePair("uuid", AccountHelper.getIdentity(YTZApplication.appContext)));
            }
            LogUtil.e("参数hhhh:", nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            //***** 上传Cookie *****//
            httpPost.setHeader("Cookie", "JSESSIONID="+JSESSIONID);
            HttpClient instance = CustomerHttpClient.getHttpClient();
            HttpResponse httpResponse = instance.execute(httpPost);
            LogUtil.e("NetManager", "返回码：" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                //***** 获取Cookie *****//
                List<Cookie> cookieList = ((AbstractHttpClient) instance).getCookieStore().getCookies();
                for (int i = 0; i < cookieList.size(); i++) {
                    if("JSESSIONID".equals(cookieList.get(i).getName())){
                        JSESSIONID = cookieList.get(i).getValue();
                        break;
                    }
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                    httpEntity.consumeContent();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
