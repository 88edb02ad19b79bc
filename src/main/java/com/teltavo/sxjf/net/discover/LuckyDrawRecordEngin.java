/*
 * Loads one page of a user's draw records, sending userId, the page and a fixed limit through
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class LuckyDrawRecordEngin extends BaseEngine {

    /* 接口名 */
    private static String luckyDrawRecordPath = "integral/appDrawList";

    /**
     * 中奖记录
     */
    public void loadLuckyDrawRecords(int page, Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        // The page passes through unchanged, and the page size stays at 10.
        params.put("page", page);
        params.put("limit", 10);

        doAsynPostRequest("https://app.shop.example/phone/" + luckyDrawRecordPath, params);
    }
}
