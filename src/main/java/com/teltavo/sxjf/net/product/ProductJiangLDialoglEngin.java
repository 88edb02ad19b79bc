/*
 * Posts a standardId, converted to a string, to the phone-side getRewardInfo path. The body
 * matches ProductDetailEngin's, and only the path differs.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class ProductJiangLDialoglEngin extends BaseEngine {
    private static String rewardInfoPath = "getRewardInfo";

    public ProductJiangLDialoglEngin() {
    }

    public void requestProductReward(int standardId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("standardId", standardId + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + rewardInfoPath, params);
    }
}
