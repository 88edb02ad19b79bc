/*
 * Posts the user id, in its own type rather than as a string, to account/getCapitalForm under the
 * phone base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*

 *累计资金列表

 */
public abstract class FundStatisticEngin extends BaseEngine {
    private static String apiPath = "account/getCapitalForm";

    /**
     * A null account throws before any post is made.
     */
    public void loadCapitalForm(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id);
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
