/*
 * Posts only the product's standardId, unconverted, to current/getCurrentZhaiQuanGrade. No user id
 * is sent, so the request depends on the product alone.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class DemandCreditorLevelEngin extends BaseEngine {
    private static String creditorGradePath = "current/getCurrentZhaiQuanGrade";

    public DemandCreditorLevelEngin() {
    }

    public void requestDemandCreditorLevel(ProductEntity product) {
        Map<String, Object> params = new HashMap();
        params.put("standardId", product.standardId);
        this.doAsynPostRequest("https://app.lending.example/phone/" + creditorGradePath, params);
    }
}
