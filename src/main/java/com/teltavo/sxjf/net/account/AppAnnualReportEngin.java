/*
 * Posts the account id, boxed as an Integer under userId, to the report/appAnnualReport endpoint;
 * the class is abstract, so it is used through a subclass.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class AppAnnualReportEngin extends BaseEngine {
    private static String endpoint = "report/appAnnualReport";

    public void requestAnnualReport(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
