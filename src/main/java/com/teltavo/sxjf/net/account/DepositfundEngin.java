/*
 * Submits a withdrawal by posting userId, the caller's amount string unchanged, a coupon id and a
 * fixed return type to account/withdrawals.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class DepositfundEngin extends BaseEngine {
    private static String endpoint = "account/withdrawals";

    public void submitWithdrawal(Account account, String withdrawalMoney, String couponId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        params.put("withdrawalsMoney", withdrawalMoney);
        params.put("rtnUrlType", "app");
        // couponId is stored as given, null included, since HashMap permits null values.
        params.put("couponId", couponId);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
