/*
 * Submits a recharge by posting the user id as text, the caller's amount string and a fixed
 * rtnUrlType of app to account/recharge.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RechargeEngin extends BaseEngine {
    private static String endpoint = "account/recharge";

    public void submitRecharge(Account account, String rechargeMoney) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id+"");
        // The amount is forwarded as given; it is not parsed or range-checked here.
        params.put("rechargeMoney", rechargeMoney);
        params.put("rtnUrlType", "app");
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
