/*
 * Asks whether the account's user can exchange item cid. Unlike the other shop engines it goes
 * through doAsynPostRequest1, and its arguments come in the order account, then cid.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class IfExchangeEngin extends BaseEngine {

    private static String ifExchangePath = "interface/shop/if_exchange";

    public void checkExchangeAvailable(Account account, String cid){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", account.id);
        params.put("cid", cid);
        doAsynPostRequest1("https://app.shop.example/phone/" + ifExchangePath, params);
    }
}
