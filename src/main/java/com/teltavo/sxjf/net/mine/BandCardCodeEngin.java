/*
 * Posts the user id together with the bank number, card, province, city and phone from a
 * BankEntity to the bindSend endpoint under the move base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BankEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class BandCardCodeEngin extends BaseEngine {
    private static String apiPath = "bindSend";

    public void   sendBindCode(Account account, BankEntity bankEntity){
        Map<String, Object> paramsMap = new HashMap<>();
        // Values keep their own field types and are not converted to strings; a null account or
        // bankEntity throws NullPointerException here.
        paramsMap.put("id", account.id);
        paramsMap.put("bankNum", bankEntity.bankNum);
        paramsMap.put("bankCard", bankEntity.bankCard);
        paramsMap.put("provincialName", bankEntity.provincialName);
        paramsMap.put("cityName", bankEntity.cityName);
        paramsMap.put("phone", bankEntity.phone);

        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
