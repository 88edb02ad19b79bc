/*
 * Requests a verification code: the mobile number is first passed through
 * StringDateUtil.joinWithUnderscore, then posted with the caller's isCheckUser and codeMessage
 * strings to getVerificationCode.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.util.StringDateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码
 */
public abstract class VerstionCodeEngin extends BaseEngine {
    private static String endpoint = "getVerificationCode";

    public void requestVerificationCode(String mobileNumber, String isCheckUserStr,
            String codeMessage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile_number", StringDateUtil.joinWithUnderscore(mobileNumber));
        // isCheckUser and codeMessage are forwarded as given, and null values stay in the map.
        params.put("isCheckUser", isCheckUserStr);
        params.put("codeMessage", codeMessage);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
