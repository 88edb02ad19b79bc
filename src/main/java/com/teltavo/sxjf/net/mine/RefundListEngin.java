/*
 * Requests repayList data for one account by posting only its id, as a string, under the move base
 * path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RefundListEngin extends BaseEngine {
    private static String repayListPath = "repayList";

    public RefundListEngin() {
    }

    public void requestRefundList(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null account throws NullPointerException here, before doAsynPostRequest is reached.
        params.put("id", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/move/" + repayListPath, params);
    }
}
