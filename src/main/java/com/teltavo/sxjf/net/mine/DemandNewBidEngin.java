/*
 * Posts the user id as a string to account/currentNewStandard under the phone base path and sends
 * nothing else.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *    活期债权新类型数据
 */
public abstract class DemandNewBidEngin extends BaseEngine {
    private static String apiPath = "account/currentNewStandard";

    /**
     * The account must be non-null; its id becomes the userId value.
     */
    public void loadNewStandards(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
