/*
 * Has the same shape as TenderListEngin but posts to debList. It sends pageNum and the product's
 * stringified standardId, with no account data and no page size.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class TransferRecordEngin extends BaseEngine {
    private static String debListPath = "debList";

    public TransferRecordEngin() {
    }

    public void requestTransferRecord(int currentPage, ProductEntity product) {
        Map<String, Object> params = new HashMap();
        params.put("pageNum", currentPage);
        params.put("standardId", product.standardId + "");
        this.doAsynPostRequest("https://app.lending.example/move/" + debListPath, params);
    }
}
