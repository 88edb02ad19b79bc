/*
 * Posts the user id as a string to account/appIntegralRule under the phone base path; the id is
 * the only parameter.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*
 *积分规则
 */
public abstract class EcionRuleEngin extends BaseEngine {
    private static String apiPath = "account/appIntegralRule";

    /**
     * A null account throws NullPointerException.
     */
    public void loadIntegralRule(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
