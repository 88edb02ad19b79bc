/*
 * Posts the account id as userId to trade/queryQuota; the endpoint is appended to the base URL
 * with no intermediate path segment, unlike the other posting engines here.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询用户的抵用额度
 */
public abstract class CouponJisuanXianEngin extends BaseEngine {

    private static String endpoint = "trade/queryQuota";

    public void queryQuota(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.example/" + endpoint, params);
    }
}
