/*
 * Posts the entity's bidId and the user id, both stringified, to the phone-side
 * account/getFixedDetail path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.RegulaerEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class RegulaerDetailEngin extends BaseEngine {
    private static String fixedDetailPath = "account/getFixedDetail";

    public RegulaerDetailEngin() {
    }

    public void requestRegulaerDetail(RegulaerEntity regulaer, Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The map key is bId, not bidId, so renaming the field does not change what key is sent.
        params.put("bId", regulaer.bidId + "");
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + fixedDetailPath, params);
    }
}
