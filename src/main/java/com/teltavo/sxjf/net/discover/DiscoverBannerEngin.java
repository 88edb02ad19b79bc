/*
 * Asks for the home-page banners by posting an empty parameter map to the index banner path
 * through the inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class DiscoverBannerEngin extends BaseEngine {

    /* 查询首页banner */
    private static String indexBannerPath = "find/findIndexBanner";

    /**
     * 查询首页banner
     */
    public void loadIndexBanners(){
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("https://app.shop.example/phone/" + indexBannerPath, params);
    }
}
