/*
 * Posts the account id as uid, boxed as an Integer, to the account/reward/count endpoint together
 * with a type parameter.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class CountRequestDetailsEngin extends BaseEngine {
    private static String endpoint = "account/reward/count";

    public void requestRewardCount(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", account.id);
        // type is the fixed string "9" on every call; callers cannot choose another.
        params.put("type", "9");
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
