/*
 * Submits real-name verification: posts the user id as text plus realName and idcardNumber read
 * from Account to account/getRealName, so the caller sets those fields first.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 */
public abstract class RealNameAuthEngin extends BaseEngine {

    private static String endpoint = "account/getRealName";
    
    public void submitRealName(Account account) {
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id+"");
        params.put("realName", account.realName);
        params.put("idcardNumber", account.idcardNumber);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
