/*
 * Builds the request map for a push-setting change (userId, pushName, pushSwitch, id) and passes
 * it with the account/handlePush URL to the inherited doAsynPostRequest1; being abstract, it is
 * used through a subclass.
 */
package com.teltavo.sxjf.entity;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class PushStateModifyEngin extends BaseEngine {

    private static String ACTION = "account/handlePush";

    /**
     * Both arguments must be non-null, or building the map throws.
     */
    public void execute(PushListEntity items, Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        params.put("pushName", items.push_name);
        params.put("pushSwitch", items.push_switch);
        params.put("id", items.id);

        doAsynPostRequest1("https://api.example/phone/" + ACTION, params);
    }
}
