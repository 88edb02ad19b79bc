/*
 * Posts only the account id under id to setPayPassword, the same single-field body
 * ModifyPayPswEngin sends to its own endpoint.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class SetPayPswEngin extends BaseEngine {
    private static String endpoint = "setPayPassword";

    public void submitSetPayPassword(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", account.id);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
