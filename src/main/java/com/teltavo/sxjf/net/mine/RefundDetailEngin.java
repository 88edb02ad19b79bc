/*
 * Posts a standardId with the account id to the move-side repayDetList path, converting both to
 * strings so the map holds only text.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RefundDetailEngin extends BaseEngine {
    private static String repayDetailPath = "repayDetList";

    public RefundDetailEngin() {
    }

    public void requestRefundDetail(Account account, int standardId ) {
        Map<String, Object> params = new HashMap<String, Object>();
        // No range check is made: 0 or -5 is sent as "0" or "-5" exactly.
        params.put("standardId", standardId + "");
        params.put("id", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/move/" + repayDetailPath, params);
    }
}
