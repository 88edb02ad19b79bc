/*
 * Posts only the user id, as text, to account/jumpRecharge; no amount is sent, and RechargeEngin
 * is the engine here that carries rechargeMoney.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RechargeDetailsEngin extends BaseEngine {
    private static String endpoint = "account/jumpRecharge";

    public void requestRechargePage(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id +"");
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
    
}
