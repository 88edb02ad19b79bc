/*
 * Builds a paged query for banner activities and passes it to the inherited doAsynPostRequest. The
 * class is abstract, so only a subclass can be instantiated.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityCenterEngin extends BaseEngine {

    /* 查询banner活动 */
    private static String bannerActivityPath = "find/findBannerActivity";

    /**
     * 查询banner活动
     * @param page 起始页码
     */
    public void loadBannerActivities(int page){
        Map<String, Object> params = new HashMap<String, Object>();
        // The page goes out as given, and the page size is fixed at 10.
        params.put("page", page);
        params.put("limit", 10);

        doAsynPostRequest("https://app.shop.example/phone/" + bannerActivityPath, params);
    }
}
