/*
 * Posts a user id and a standardId, both as strings, to current/currentBuyDetail, pairing the
 * account with one product.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class DemandDetailEngin extends BaseEngine {
    private static String currentBuyDetailPath = "current/currentBuyDetail";

    public DemandDetailEngin() {
    }

    /**
     * standardId is a plain int here, so callers must take it from their entity before calling.
     */
    public void requestDemandDetail(Account account,int standardId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        params.put("standardId", standardId + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + currentBuyDetailPath, params);
    }
}
