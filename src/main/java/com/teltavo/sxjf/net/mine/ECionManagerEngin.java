/*
 * Requests a page of a user's points records from account/getIntegralList, ten per page, filtered
 * by record type.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*
 *积分记录列表
 */
public abstract class ECionManagerEngin extends BaseEngine {
    private static String apiPath = "account/getIntegralList";

    public void loadIntegralList(int pageIndex, int recordType, Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("page",pageIndex+"");
        paramsMap.put("limit","10");
        // recordType is sent under the key action; pageIndex 2 with recordType 1 posts page "2"
        // and action "1".
        paramsMap.put("action",recordType+"");
        paramsMap.put("userId",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
