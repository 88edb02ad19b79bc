/*
 * Requests a page of buyer records for one product standard from current/currentBuyerList, ten per
 * page.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *插单记录列表
 */
public abstract class InsertRecordEngin extends BaseEngine {
    private static String apiPath = "current/currentBuyerList";

    public void loadBuyerList(int pageIndex,ProductEntity entity){
        Map<String,Object> paramsMap = new HashMap<>();
        // page and limit stay Integers while standardId is a string; pageIndex 1 posts page 1 and
        // limit 10.
        paramsMap.put("page",pageIndex);
        paramsMap.put("standardId",entity.standardId+"");
        paramsMap.put("limit",10);
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
