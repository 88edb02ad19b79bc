/*
 * Requests a page of one user's prize information from activity/getMyPrizeInfo, with ten entries
 * per page.
 */
package com.teltavo.sxjf.net.huodong;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class PrizeManagerInforEngin extends BaseEngine {

    private static String apiPath = "activity/getMyPrizeInfo";

    /**
     * Sends the same parameter set as the prize list request; account.id is read directly, so a
     * null account throws before anything is posted.
     */
    public void loadMyPrizeInfo(Account account,int pageNum){

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",pageNum+"");
        paramsMap.put("limit",10+"");
        paramsMap.put("userId",account.id+"");

        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
