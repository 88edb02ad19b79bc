/*
 * Posts the account id and the riQi date string to the earningPlatform path under the move base;
 * the class is abstract, so only a subclass can be instantiated.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class PlatformIncomeEngin extends BaseEngine {
    private static String earningPlatformPath = "earningPlatform";

    public PlatformIncomeEngin() {
    }

    public void requestPlatformIncome(Account account, String riQi) {
        Map<String, Object> params = new HashMap();
        // The id goes in unconverted, and a null account throws NullPointerException here, before
        // any request is made.
        params.put("id", account.id);
        params.put("date", riQi);
        this.doAsynPostRequest("https://app.lending.example/move/" + earningPlatformPath, params);
    }
}
