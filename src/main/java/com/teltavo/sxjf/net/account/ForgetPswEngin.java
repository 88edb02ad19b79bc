/*
 * Resets the login password by posting the account's mobile number, new password and verification
 * code to forgetPassword; the caller must fill all three fields on Account first.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 设置登录密码时。
 */
public abstract class ForgetPswEngin extends BaseEngine {
    private final static String endpoint = "forgetPassword";
    public void submitPasswordReset(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile_number", account.mobileNumber);
        params.put("password", account.password);
        params.put("codeMessage", account.verificationCode);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
