/*
 * Requests one page of bid entries for a product from the move-side bidList path, keyed by pageNum
 * and the product's standardId as a string.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class TenderListEngin extends BaseEngine {
    private static String bidListPath = "bidList";

    public TenderListEngin() {
    }

    public void requestTenderList(int currentPage, ProductEntity product) {
        Map<String, Object> params = new HashMap();
        // This endpoint uses the key pageNum rather than page and sends no limit.
        params.put("pageNum", currentPage);
        params.put("standardId", product.standardId + "");
        this.doAsynPostRequest("https://app.lending.example/move/" + bidListPath, params);
    }
}
