/*
 * Checks a registration code by posting the mobile number and verificationCode, both taken from
 * Account, to checkVerificationCode; the caller fills both fields before calling.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 注册提交验证码
 */
public abstract class VerifyEngin extends BaseEngine {
    private final static String endpoint = "checkVerificationCode";
    public void submitVerificationCode(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile_number", account.mobileNumber);
        params.put("verificationCode", account.verificationCode);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
