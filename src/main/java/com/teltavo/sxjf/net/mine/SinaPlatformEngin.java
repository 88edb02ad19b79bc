/*
 * Requests earningMoneyJar data for an account by posting its id under the move base path, in its
 * own type rather than as a string.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class SinaPlatformEngin extends BaseEngine {
    private static String moneyJarPath = "earningMoneyJar";

    public SinaPlatformEngin() {
    }

    public void requestSinaPlatform(Account account) {
        Map<String, Object> params = new HashMap();
        params.put("id", account.id);
        this.doAsynPostRequest("https://app.lending.example/move/" + moneyJarPath, params);
    }
}
