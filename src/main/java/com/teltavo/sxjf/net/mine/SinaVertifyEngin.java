/*
 * Posts the user id as a string to the phone-side path held in showSinaPath. The account is the
 * only input, and the method returns nothing itself.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class SinaVertifyEngin extends BaseEngine {
    private static String showSinaPath = "account/showSina";

    public SinaVertifyEngin() {
    }

    public void requestSinaVerify(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + showSinaPath, params);
    }
}
