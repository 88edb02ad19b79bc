/*
 * Posts an empty parameter map to the activity/isActivity endpoint under the phone base path,
 * using the post helper inherited from BaseEngine.
 */
package com.teltavo.sxjf.net.huodong;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HuoDongEngin extends BaseEngine {

    private static String apiPath = "activity/isActivity";

    public void checkActivity(){
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
