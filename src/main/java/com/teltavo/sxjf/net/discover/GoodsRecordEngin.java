/*
 * Loads one page of a user's exchange records filtered by type, posting the page, size, type and
 * userId through doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class GoodsRecordEngin extends BaseEngine {

    /* 兑换记录 */
    private static String exchangeListPath = "account/getExchangeList";

    /**
     * 兑换记录
     * @param page 起始页码
     * @param type 记录类型
     */
    public void loadExchangeRecords(int page, int type, Account account){
        Map<String, Object> params = new HashMap<String, Object>();
        // page and type pass through unchanged, and limit is fixed at 10, so a caller reaches
        // later rows only by raising page.
        params.put("page", page);
        params.put("limit", 10);
        params.put("type", type);
        params.put("userId", account.id);

        doAsynPostRequest("https://app.shop.example/phone/" + exchangeListPath, params);
    }
}
