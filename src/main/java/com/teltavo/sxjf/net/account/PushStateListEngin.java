/*
 * Requests the account's push message list by posting its id, boxed as an Integer under userId, to
 * account/messagePushList; a null account throws NullPointerException.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class PushStateListEngin extends BaseEngine {
    private static String endpoint = "account/messagePushList";

    public void requestPushMessages(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
