/*
 * Posts a sell request to the phone-side account/redeem path, combining the user id, the record's
 * currentId and the caller's sellMoney string, one request per call.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class RedeemEngin extends BaseEngine {
    private static String redeemPath = "account/redeem";

    public RedeemEngin() {
    }

    public void requestRedeem(Account account, DemandEntity tradingRecordEntity, String sellMoney) {
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id + "");
        params.put("currentId", tradingRecordEntity.currentId);
        // sellMoney is already a String, so appending "" only matters when it is null, where it
        // turns into the text "null" instead of a null value.
        params.put("sellMoney", sellMoney + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + redeemPath, params);
    }
}
