/*
 * Posts mobile number, password and a fresh random uuid to login, saving that uuid through
 * AccountHelper before the request goes out.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.request.AccountHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交登录
 */
public abstract class LoginEngin extends BaseEngine {
    private static String endpoint = "login";

    public void submitLogin(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile_number", account.mobileNumber);
        params.put("password", account.password);
        String uuid = AccountHelper.randomUuid();
        params.put("uuid", uuid);
        // Saved before sending, so the stored identity matches what the server received and is
        // kept even if the login then fails.
        AccountHelper.saveIdentity(YTZApplication.appContext, uuid);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
