/*
 * Posts the user id as a string to account/currentStatistics under the phone base path; no other
 * parameter is sent.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *  累计活期债权
 */
public abstract class DemandManagerEngin extends BaseEngine {
    private static String apiPath = "account/currentStatistics";

    /**
     * A null account throws NullPointerException before any request is made.
     */
    public void loadDemandStatistics(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
