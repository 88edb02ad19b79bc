/*
 * Posts an empty parameter map to the getIndexCurrent endpoint under the phone base path; the
 * class is abstract, so callers use a subclass.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HomeDemandEngin extends BaseEngine {

    private static String apiPath = "getIndexCurrent";

    public void loadCurrentDemand(){
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
