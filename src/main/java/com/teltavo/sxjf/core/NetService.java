/*
 * Bridges callers to NetManager. Each doAsyn method submits a task to the executor from
 * ThreadManager, which runs the blocking NetManager call and then posts the resulting string,
 * possibly null, to the Handler. The ResultListener therefore receives it on the Handler's thread.
 * The synchronous do methods wrap each NetManager call and turn any exception into null. Only the
 * listener constructor sets the executor, handler and listener; the no-argument constructor leaves
 * all three null, so the doAsyn methods and result posting depend on the other constructor.
 */
package com.teltavo.sxjf.core;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;

public class NetService {

    /**
     * Callbacks run on whatever thread calls doDownloadFile: onTotalLength comes first, then
     * onDownloadLength after each chunk is written.
     */
    public interface DownloadListener {

        void onTotalLength(long totalLength);

        /**
         * 分段下载
         *
         * @param totalDownloadLength 已下载的总字节数
         * @param downloadPropress    当前下载文件的百分比
         */
        void onDownloadLength(long totalDownloadLength, int downloadPropress);
    }

    private ExecutorService mExecutor;

    /**
     * Created in the listener constructor, so it posts to the Looper of the thread that built this
     * service.
     */
    private Handler handler;

    private ResultListener resultListener;

    /**
     * Receives the raw response body, or null on any failure.
     */
    public interface ResultListener {
        public void onNetResult(String jsonString);
    }

    public NetService() {
    }

    public NetService(ResultListener resultListener) {
        handler = new Handler();
        this.resultListener = resultListener;
        mExecutor = ThreadManager.getInstance().getExecutorService();
    }

    /**
     * Returns at once; the result reaches the listener later through sendToMain.
     * doAsynGetRequestbc differs only in using the nickid variant.
     */
    public void doAsynGetRequest(final String url, final Map<String, String> params) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String data = doGetRequest(url, params);
                sendToMain(data);
            }
        });
    }
    public void doAsynGetRequestbc(final String url, final Map<String, String> params) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String data = doGetRequestbc(url, params);
                sendToMain(data);
            }
        });
    }
    /**
     * The catch keeps the worker task from ending with an exception; NetManager already returns
     * null for its own failures.
     */
    public String doGetRequest(String url, Map<String, String> params) {
        String data = null;
        try {
            data = NetManager.getInstance().sendGetRequest(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    public String doGetRequestbc(String url, Map<String, String> params) {
        String data = null;
        try {
            data = NetManager.getInstance().sendGetRequestbc(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Logs the URL together with the reply, then delivers it; doAsynPostRequest1 does the same
     * through sendPostRequest1.
     */
    public void doAsynPostRequest(final String reqUrl, final Map<String, Object> params) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String data = doPostRequest(reqUrl, params);
                Log.i("路径地址返回时",reqUrl+data);
                sendToMain(data);
            }
        });
    }
    public void doAsynPostRequest1(final String reqUrl, final Map<String, Object> params) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String data = doPostRequest1(reqUrl, params);
                Log.i("路径地址返回时",reqUrl+data);
                sendToMain(data);
            }
        });
    }

    public String doPostRequest(String reqUrl, Map<String, Object> params) {
        String data = null;
        try {
            data = NetManager.getInstance().sendPostRequest(reqUrl, params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;

    }
    public String doPostRequest1(String reqUrl, Map<String, Object> params) {
        String data = null;
        try {
            data = NetManager.getInstance().sendPostRequest1(reqUrl, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * postFile is the one NetManager call that declares IOException; this turns it into a null
     * result.
     */
    public String doPostFile(final String reqUrl, final Map<String, String> params,
                             final Map<String, File[]> files) {
        String data = null;
        try {
            data = NetManager.getInstance().postFile(reqUrl, params, files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void doAsynPostFileRequest(final String reqUrl, final Map<String, String> params,
                                      final Map<String, File[]> files) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                String data = doPostFile(reqUrl, params, files);
                sendToMain(data);
            }
        });
    }

    /**
     * Blocking: streams the entity into filePath in 1 KB chunks, creating missing parent folders,
     * and returns the file, or null when no entity came back or an IOException occurred. Progress
     * is total divided by the content length, times 100, truncated; with a length of 2048 the
     * first 1024-byte chunk reports 50.
     */
    public File doDownloadFile(String reqUrl, String filePath, DownloadListener listener) {
        HttpEntity entity = NetManager.getInstance().doDownloadFile(reqUrl);
        if (entity != null) {
            File file = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                long responseLength = entity.getContentLength();// 获取文件长度
                listener.onTotalLength(responseLength);
                file = new File(filePath);
                String dirPath = file.getParent();
                File rootPath = new File(dirPath);
                if (!rootPath.exists()) {
                    rootPath.mkdirs();
                }
                fileOutputStream = new FileOutputStream(file);
                inputStream = entity.getContent();
                int length = 0;
                byte[] bytes = new byte[1024];
                long total = 0;
                while ((length = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, length);
                    total += length;
                    int progress = (int) ((total / (float) responseLength) * 100);
                    listener.onDownloadLength(total, progress);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
                inputStream.close();
                inputStream = null;
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    file.delete();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
        return null;
    }

    /**
     * Posting through the Handler moves delivery to its thread; when no listener was given, the
     * result is dropped.
     */
    private void sendToMain(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onNetResult(data);
                }
            }
        });
    }

}
