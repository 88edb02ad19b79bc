/*
 * Posts a bid of money on standardId by the user to bid/add, and adds a coupon id only when a
 * usable coupon is given.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CouponEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class RegulaerTenderEngin extends BaseEngine {
    private static String bidAddPath = "bid/add";

    public RegulaerTenderEngin() {
    }

    public void requestRegulaerTender(Account account, int standardId, int money, CouponEntity coupon) {
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id);
        params.put("standardId", standardId + "");
        params.put("money", money);
        // A null coupon or one with id 0 sends no redId key at all, while a coupon with id 42
        // sends "42".
        if(coupon != null && coupon.id != 0) {
            params.put("redId", coupon.id + "");
        }

        this.doAsynPostRequest("https://app.lending.example/phone/" + bidAddPath, params);
    }
}
