/*
 * Posts the user id and a string standardId to the phone-side getBidInfo path. It shares its
 * simple name with the class in the mine package, so imports must pick the right one.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RegulaerDetailEngin extends BaseEngine {
    private static String bidInfoPath = "getBidInfo";

    public RegulaerDetailEngin() {
    }

    public void requestRegulaerProductDetail(Account account, int standardId) {
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id);
        params.put("standardId", standardId + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + bidInfoPath, params);
    }
}
