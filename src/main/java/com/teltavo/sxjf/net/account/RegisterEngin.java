/*
 * Registers a user by posting mobile number, password, inviter id and verification code, all read
 * from Account, to register.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class RegisterEngin extends BaseEngine {
    private static String endpoint = "register";

    public void submitRegistration(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile_number", account.mobileNumber);
        params.put("password", account.password);
        params.put("inviter_id", account.inviter_id);
        // The code goes under the key checkNum here, while VerifyEngin sends the same Account
        // field as verificationCode.
        params.put("checkNum", account.verificationCode);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
