/*
 * Posts only the account id, boxed under userId, to account/jumpWithdrawals; no amount is sent,
 * and DepositfundEngin is the engine here that carries withdrawalsMoney.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class DepositDetailsEngin extends BaseEngine {
    private static String endpoint = "account/jumpWithdrawals";
    public void requestWithdrawalPage(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
