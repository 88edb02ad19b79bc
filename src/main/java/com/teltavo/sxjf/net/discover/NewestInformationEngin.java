/*
 * Loads one page of the newest information items through the inherited doAsynPostRequest, with a
 * fixed page size of 10.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class NewestInformationEngin extends BaseEngine{
    /* 查询最新资讯 */
    private static String informationPath = "find/findIndexInformation";

    /**
     * 查询最新资讯
     * @param page 起始页码
     */
    public void loadNewestInformation(int page){
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the page varies between calls, so callers page forward by raising it.
        params.put("page", page);
        params.put("limit", 10);

        doAsynPostRequest("https://app.shop.example/phone/" + informationPath, params);
    }
}
