/*
 * Asks for the store banners by posting an empty parameter map to the app-shop banner path through
 * the inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class EcionStoreBannerEngin extends BaseEngine {

    /* 查询信息 */
    private static String storeBannerPath = "integral/bannerAppShop";

    /**
     * 查询信息
     */
    public void loadStoreBanners(){
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("https://app.shop.example/phone/" + storeBannerPath, params);
    }
}
