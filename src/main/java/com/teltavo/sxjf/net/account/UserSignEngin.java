/*
 * Loads sign-in page data by posting the account id, boxed as an Integer under userId, to
 * account/getUserSign; a null account throws NullPointerException.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入签到页面--接口
 * 
 */
public abstract class UserSignEngin extends BaseEngine {
    private static String endpoint = "account/getUserSign";

    public void requestUserSign(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
