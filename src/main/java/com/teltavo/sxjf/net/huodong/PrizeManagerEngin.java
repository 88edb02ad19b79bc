/*
 * Requests a page of the activity prize list for one user from activity/listActivityPrize, with
 * ten entries per page.
 */
package com.teltavo.sxjf.net.huodong;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class PrizeManagerEngin extends BaseEngine {

    private static String apiPath = "activity/listActivityPrize";

    /**
     * The account must be non-null, or reading account.id throws NullPointerException; all values
     * are sent as strings, so pageNum 2 gives page "2".
     */
    public void loadPrizeList(Account account,int pageNum){

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",pageNum+"");
        paramsMap.put("limit",10+"");
        paramsMap.put("userId",account.id+"");

        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
