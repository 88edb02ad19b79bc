/*
 * Posts the user id as a string to the phone-side account/getIncomeForm path. Nothing else about
 * the account is sent.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class TotalProfitEngin extends BaseEngine {
    private static String incomeFormPath = "account/getIncomeForm";

    public TotalProfitEngin() {
    }

    public void requestTotalProfit(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + incomeFormPath, params);
    }
}
