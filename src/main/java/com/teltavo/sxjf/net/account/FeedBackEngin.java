/*
 * Posts feedback content, with the user's id and number only when an account is given and a phone
 * only when one is entered.
 */
package com.teltavo.sxjf.net.account;

import android.text.TextUtils;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class FeedBackEngin extends BaseEngine {
    private static String endpoint = "feedback";

    public void submitFeedback(Account account, String content, String phone) {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null account is allowed: userid and username are then left out of the request.
        if (account != null) {
            params.put("userid", account.id + "");
            params.put("username", account.mobileNumber);
        }
        // TextUtils.isEmpty counts null and "" alike, so both omit the phone key.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("content", content);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
