/*
 * Starts a prize draw paid with integral for the account's user. The id is sent as userId through
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class LuckDrawEngin extends BaseEngine {

    private static String luckDrawPath = "integral/prizeDrawByAppIntegral";

    public void drawLuckByIntegral(Account account){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.shop.example/phone/" + luckDrawPath, params);
    }
}
