/*
 * Posts an empty parameter map to the getIndexYjh endpoint under the phone base path, using the
 * post helper inherited from BaseEngine.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HomeEPlanEngin extends BaseEngine {

    private static String apiPath = "getIndexYjh";

    public void loadEPlan(){
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
