/*
 * Posts the user id, the card's sysbankId and a password to the bindDelete endpoint under the move
 * base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BankEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *删除银行卡
 */
public abstract class DeleteCardEngin extends BaseEngine {
    private static String apiPath = "bindDelete";

    public void deleteCard(Account account, BankEntity bankEntity,String password){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("id",account.id);
        paramsMap.put("sysbankId",bankEntity.sysbankId);
        // The password goes into the map exactly as given, with no check for null or empty.
        paramsMap.put("password",password);
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
