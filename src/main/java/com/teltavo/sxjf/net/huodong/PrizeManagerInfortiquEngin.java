/*
 * Posts a cash extraction request for one user to activity/extractCash and tags its source as the
 * app.
 */
package com.teltavo.sxjf.net.huodong;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

 public abstract class PrizeManagerInfortiquEngin extends BaseEngine {

    private static String apiPath="activity/extractCash";

    public void extractCash(Account account){

        Map<String, Object> paramsMap = new HashMap<>();
        // sourceType is the fixed string "app"; the user id is sent as text.
        paramsMap.put("sourceType","app");
        paramsMap.put("userId",account.id+"");

        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
