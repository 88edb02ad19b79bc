/*
 * Requests one page of an account's records from account/fixedManage, filtered by the time and
 * state codes the caller passes.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RegulaerManagerEngin extends BaseEngine {
    private static String fixedManagePath = "account/fixedManage";

    public RegulaerManagerEngin() {
    }

    public void requestRegulaerManager(Account account, int currentPage, int time, int state) {
        Map<String, Object> params = new HashMap();
        params.put("page", currentPage + "");
        // The page size is fixed at ten, so currentPage 3 asks for the third block of ten.
        params.put("limit", "10");
        // time and state go in as boxed Integers, unlike page and userId, which are strings.
        params.put("time", time);
        params.put("state", state);
        params.put("userId", account.id + "");
        this.doAsynPostRequest("https://app.lending.example/phone/" + fixedManagePath, params);
    }
}
