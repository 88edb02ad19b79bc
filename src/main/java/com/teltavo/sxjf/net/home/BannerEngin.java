/*
 * Requests the home banner data by posting an empty parameter map to the getIndexBanner endpoint
 * through the inherited post helper.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class  BannerEngin extends BaseEngine{

    private static String apiPath = "getIndexBanner";

    public void loadBanner(){
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }


}
