/*
 * Requests share content for a user identified by mobile number rather than id, posting
 * account.mobileNumber as mobileNumber to account/getInformationData.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class ShareContentEngin extends BaseEngine {
    private static String endpoint = "account/getInformationData";

    public void requestShareContent(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileNumber", account.mobileNumber);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
