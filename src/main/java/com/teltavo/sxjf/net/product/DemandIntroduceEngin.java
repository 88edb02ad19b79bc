/*
 * Posts the product's standardId, in its own type, to current/currentStandardInfo. It takes no
 * Account, so no user data goes with the request.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class DemandIntroduceEngin extends BaseEngine {
    private static String standardInfoPath = "current/currentStandardInfo";

    public DemandIntroduceEngin() {
    }

    public void requestDemandIntroduce(ProductEntity product) {
        Map<String, Object> params = new HashMap();
        params.put("standardId", product.standardId);
        this.doAsynPostRequest("https://app.lending.example/phone/" + standardInfoPath, params);
    }
}
