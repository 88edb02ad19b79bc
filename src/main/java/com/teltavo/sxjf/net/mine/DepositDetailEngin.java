/*
 * Requests the details of one transaction by posting its tranId and the user id, both as strings,
 * to account/getTransactionTx.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *我的账户-交易详情
 */
public abstract class DepositDetailEngin extends BaseEngine {
    private static String apiPath  = "account/getTransactionTx";

    /**
     * tranId 57 posts tranId "57"; a null account throws before the post.
     */
    public void loadDepositDetail(int tranId, Account account ){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("tranId",tranId+"");
        paramsMap.put("userId",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
