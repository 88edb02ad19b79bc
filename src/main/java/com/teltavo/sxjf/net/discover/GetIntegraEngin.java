/*
 * Asks for the account's integral balance by posting its id as userId through the inherited
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class GetIntegraEngin extends BaseEngine {

    private static String userIntegralPath = "integral/appYiBiByUser";

    public void loadUserIntegral(Account account){
        Map<String, Object> params = new HashMap<String, Object>();

        // Concatenating with "" makes the id a String value, unlike the other engines, which put
        // account.id as it is.
        params.put("userId", "" +account.id);

        doAsynPostRequest("https://app.shop.example/phone/" + userIntegralPath, params);
    }
}
