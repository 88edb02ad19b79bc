/*
 * Asks for the account's star points. The id is sent as uid through doAsynPostRequest1, the same
 * variant that IfExchangeEngin uses.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class StarPointEngin extends BaseEngine{

    private static String starPointPath = "interface/shop/point";

    public void loadStarPoints(Account account){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", account.id);
        doAsynPostRequest1("https://app.shop.example/phone/" + starPointPath, params);
    }
}
