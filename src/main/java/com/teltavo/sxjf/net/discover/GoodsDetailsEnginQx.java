/*
 * Asks for shop item details keyed by cid and the account's uid. It sends the same two keys as
 * ExchangeRewardEnginQx but to the commodity path.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class GoodsDetailsEnginQx extends BaseEngine {

    private static String shopGoodsDetailPath = "interface/shop/commodity_all";

    public void loadShopGoodsDetails(String cid, Account account){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", account.id);
        params.put("cid", cid);
        doAsynPostRequest("https://app.shop.example/phone/" + shopGoodsDetailPath, params);
    }
}
