/*
 * Sends the account id, turned into a String, as the only parameter of a GET to the personalData
 * endpoint through BaseEngine's doAsynGetRequest; a null account throws NullPointerException.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class AccountInfoEngin extends BaseEngine {
    private static String endpoint = "personalData";

    public void requestAccountInfo(Account account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", account.id + "");
        doAsynGetRequest("https://app.example/move/" + endpoint, params);
    }
}
