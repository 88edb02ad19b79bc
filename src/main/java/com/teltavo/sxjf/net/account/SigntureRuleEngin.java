/*
 * Requests the sign-in rules by posting the account id as text under userId to
 * account/appUserSignRule; a null account throws NullPointerException.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class SigntureRuleEngin extends BaseEngine {
    private static String endpoint = "account/appUserSignRule";

    public void requestSignRule(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id +"");
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
