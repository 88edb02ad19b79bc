/*
 * Posts the user id, the product's productType and its scfName to the phone-side getBidReward
 * path, tying the request to one user and product pair.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class TenderCouponEngin extends BaseEngine {
    private static String bidRewardPath = "getBidReward";

    public TenderCouponEngin() {
    }

    public void requestTenderCoupon(Account account, ProductEntity entity) {
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id + "");
        params.put("productType", entity.productType + "");
        // scfName goes in unconverted, so a null name leaves the key present with a null value
        // rather than absent.
        params.put("scfName", entity.scfName);
        this.doAsynPostRequest("https://app.lending.example/phone/" + bidRewardPath, params);
    }
}
