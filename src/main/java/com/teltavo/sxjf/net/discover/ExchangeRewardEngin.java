/*
 * Submits a reward exchange in one POST parameter map. The item's setting id and type come from
 * storeGoods, the address and token from goodsDetails, and the user id from account.
 */
package com.teltavo.sxjf.net.discover;

import android.text.TextUtils;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.GoodsDetailsEntity;
import com.teltavo.sxjf.entity.StoreGoodsEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class ExchangeRewardEngin extends BaseEngine {

    /* 兑换奖励 */
    private static String exchangeRewardPath = "integral/exchangeAppReward";

    /**
     * 兑换奖励
     * @param storeGoods
     * @param goodsDetails
     */
    public void submitExchangeReward(StoreGoodsEntity storeGoods, GoodsDetailsEntity goodsDetails, Account account){
        // All three arguments are dereferenced unconditionally, so a null for any of them throws
        // NullPointerException before any request is made.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("integralSettingId", storeGoods.integralSettingId);
        params.put("integralSettingType", storeGoods.integralSettingType);

        // TextUtils.isEmpty is true for both null and "", so in either case the homeAddress key is
        // left out of the map.
        if (!TextUtils.isEmpty(goodsDetails.homeAddress))
            params.put("homeAddress", goodsDetails.homeAddress);

        params.put("userId", account.id);
        // The token is read from goodsDetails, not from account.
        params.put("token", goodsDetails.token);

        doAsynPostRequest("https://app.shop.example/phone/" + exchangeRewardPath, params);
    }
}
