/*
 * Posts an empty parameter map to the getIndexNotice endpoint under the phone base path through
 * the post helper inherited from BaseEngine.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class NoticeEngin extends BaseEngine {

    private static String apiPath = "getIndexNotice";

    public void loadNotice(){
        Map<String,Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }

}
