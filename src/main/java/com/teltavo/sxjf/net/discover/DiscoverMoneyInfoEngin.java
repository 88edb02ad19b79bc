/*
 * Asks for the home-page money information by posting an empty parameter map to the index
 * money-info path through the inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class DiscoverMoneyInfoEngin extends BaseEngine {

    /* 查询信息 */
    private static String indexMoneyInfoPath = "find/findIndexMoneyInfo";

    /**
     * 查询信息
     */
    public void loadIndexMoneyInfo(){
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("https://app.shop.example/phone/" + indexMoneyInfoPath, params);
    }
}
