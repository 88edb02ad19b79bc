/*
 * Requests the activity rules by posting the user id, converted to a string, to
 * account/appActivityRule under the phone base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动规则
 */
public abstract class ActivityRuleEngin extends BaseEngine {

    private static String apiPath = "account/appActivityRule";

    /**
     * The account must be non-null; its id is the only parameter.
     */
    public void loadActivityRule(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id + "");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);

    }

}
