/*
 * Posts an empty parameter map to the getIndexGyl endpoint under the phone base path through the
 * inherited doAsynPostRequest; nothing is sent beyond the path.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HomeSupplyChainEngin extends BaseEngine {

    private static String apiPath = "getIndexGyl";

    public void loadSupplyChain(){
        Map<String,Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }

}
