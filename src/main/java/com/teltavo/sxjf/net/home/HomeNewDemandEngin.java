/*
 * Posts to the getIndexCurrentNewHand endpoint under the phone base path with one fixed parameter.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HomeNewDemandEngin extends BaseEngine {

    private static String apiPath = "getIndexCurrentNewHand";

    public void loadNewHandDemand(){
        Map<String,Object> paramsMap = new HashMap<>();
        // The flag is always the string "1"; callers cannot change it.
        paramsMap.put("flag","1");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
