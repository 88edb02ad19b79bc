/*
 * Requests one page of up to ten entries from getStandardList, filtered by the strStandardType
 * text and the flag.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class ProductListEngin extends BaseEngine {
    private static String standardListPath = "getStandardList";

    public ProductListEngin() {
    }

    public void requestProductList(int currentPage, String strStandardType, int flag) {
        Map<String, Object> params = new HashMap();
        // page stays an Integer while flag is stored as text, so flag 1 becomes "1" and
        // currentPage 2 stays the number 2.
        params.put("page", currentPage);
        params.put("limit", "10");
        params.put("strStandardType", strStandardType);
        params.put("flag", flag + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + standardListPath, params);
    }
}
