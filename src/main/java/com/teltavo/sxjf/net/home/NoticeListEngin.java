/*
 * Requests one page of the notice list from the noticeList endpoint, with a fixed page size of 20.
 */
package com.teltavo.sxjf.net.home;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class NoticeListEngin extends BaseEngine {

    private static String apiPath = "noticeList";

    public void loadNoticeList(int pageNum){
        Map<String,Object> paramsMap = new HashMap<>();
        // Page and limit go in as Integer objects, not strings; pageNum 3 sends page=3 and
        // limit=20.
        paramsMap.put("page",pageNum);
        paramsMap.put("limit",20);
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
