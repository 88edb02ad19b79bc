/*
 * Posts the user id, unconverted, as the only parameter to account/getAddress under the phone base
 * path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*

 *获取联系地址

 */
public abstract class GetAddressEngin extends BaseEngine {
    private static String apiPath = "account/getAddress";

    /**
     * The account must be non-null, or reading its id throws NullPointerException.
     */
    public void loadAddress(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id);
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
