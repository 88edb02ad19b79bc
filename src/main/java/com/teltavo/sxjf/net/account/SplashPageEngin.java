/*
 * Requests the app start page by posting an empty parameter map to account/getAppStartPage; no
 * account is needed.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class SplashPageEngin extends BaseEngine {
    private static String endpoint = "account/getAppStartPage";

    public void requestSplashPage() {
        Map<String, Object> params = new HashMap<String, Object>();
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
