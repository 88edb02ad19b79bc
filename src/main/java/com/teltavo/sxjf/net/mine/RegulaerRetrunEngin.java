/*
 * Posts only the account's id, as a string, to the phone-side account/getFixedWaitPlansByUserId
 * path. The method takes no other input and returns nothing itself.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RegulaerRetrunEngin extends BaseEngine {
    private static String fixedWaitPlansPath = "account/getFixedWaitPlansByUserId";

    public RegulaerRetrunEngin() {
    }

    public void requestRegulaerReturn(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + fixedWaitPlansPath, params);
    }
}
