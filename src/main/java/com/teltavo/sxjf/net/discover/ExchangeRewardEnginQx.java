/*
 * Posts a shop exchange for item cid for the account's user. It sends the keys uid and cid rather
 * than the userId used by the integral endpoints.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class ExchangeRewardEnginQx extends BaseEngine {

    private static String shopExchangePath = "interface/shop/exchange";

    public void submitShopExchange(String cid, Account account){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", account.id);
        params.put("cid", cid);
        doAsynPostRequest("https://app.shop.example/phone/" + shopExchangePath, params);
    }
}
