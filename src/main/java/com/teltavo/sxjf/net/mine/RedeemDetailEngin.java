/*
 * Posts the user id, the record's currentId and its myState to the phone-side
 * account/currentDetail path, fetching detail for one DemandEntity record per call.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class RedeemDetailEngin extends BaseEngine {
    private static String currentDetailPath = "account/currentDetail";

    public RedeemDetailEngin() {
    }

    public void requestRedeemDetail(Account account, DemandEntity tradingRecordEntity) {
        Map<String, Object> params = new HashMap();
        // Appending "" turns the id and the state into strings, while currentId passes through in
        // its own type.
        params.put("userId", account.id + "");
        params.put("currentId", tradingRecordEntity.currentId);
        params.put("state", tradingRecordEntity.myState + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + currentDetailPath, params);
    }
}
