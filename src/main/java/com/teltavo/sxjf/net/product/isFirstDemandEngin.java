/*
 * Posts the user id as a string to current/currentNewHand. The class name starts in lowercase, so
 * references must match that exact spelling.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class isFirstDemandEngin extends BaseEngine {
    private static String newHandPath = "current/currentNewHand";

    public isFirstDemandEngin() {
    }

    public void requestIsFirstDemand(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + newHandPath, params);
    }
}
