package com.teltavo.sxjf.wxapi;

import android.app.Application;

/**
 * 分享平台注册。YTZApplication.onCreate calls register once; the application is kept for the share
 * helpers.
 */
public class WxApiManager {

    private static WxApiManager instance;

    private Application application;

    public static synchronized WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    public void register(Application application) {
        this.application = application;
    }

    /** The application given to register, or null before it. */
    public Application getApplication() {
        return application;
    }
}
