/*
 * Posts a standardId, converted to a string, to the phone-side getStandardDetail path. It takes a
 * bare int and no account.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class ProductDetailEngin extends BaseEngine {
    private static String standardDetailPath = "getStandardDetail";

    public ProductDetailEngin() {
    }

    public void requestProductDetail(int standardId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("standardId", standardId + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + standardDetailPath, params);
    }
}
