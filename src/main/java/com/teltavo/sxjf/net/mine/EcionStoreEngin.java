/*
 * Posts the user id to account/appIntegralShop under the phone base path, keeping the id's own
 * type instead of converting it to a string.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*
 *积分商城

 */
public abstract class EcionStoreEngin extends BaseEngine {
    private static String apiPath = "account/appIntegralShop";

    /**
     * The account must be non-null.
     */
    public void loadIntegralShop(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id);
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
