/*
 * Requests one ten-row page of an account's transaction records from account/transactionRecords,
 * filtered by the TransEntity's type and its beginDate to endDate range.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.TransEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class TradingRecordEngin extends BaseEngine {
    private static String transactionRecordsPath = "account/transactionRecords";

    public TradingRecordEngin() {
    }

    public void requestTradingRecord(Account account, TransEntity entity, int currentPage) {
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id + "");
        params.put("type", entity.type + "");
        // Dates pass through as the entity stores them, with no parsing or format check here.
        params.put("beginDate", entity.beginDate);
        params.put("endDate", entity.endDate);
        // page goes in as an Integer while limit is the text "10", so page 2 asks for the second
        // block of ten.
        params.put("page", currentPage);
        params.put("limit", "10");
        this.doAsynPostRequest("https://app.lending.example/phone/" + transactionRecordsPath, params);
    }
}
