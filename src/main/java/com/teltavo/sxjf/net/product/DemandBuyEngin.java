/*
 * Posts a purchase of the entity's money amount in its standardId for the given user to
 * current/currentBuy, tagged with rtnUrlType "app".
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class DemandBuyEngin extends BaseEngine {
    private static String currentBuyPath = "current/currentBuy";

    public DemandBuyEngin() {
    }

    public void requestDemandBuy(Account account, DemandEntity demand) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        params.put("standardId", demand.standardId + "");
        params.put("money", demand.money + "");
        // rtnUrlType is a constant, so every call sends "app" whatever the caller passes.
        params.put("rtnUrlType", "app");
        this.doAsynPostRequest("https://app.lending.example/phone/" + currentBuyPath, params);
    }
}
