/*
 * Asks for one store item's details by posting its integralSettingId through the inherited
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.StoreGoodsEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class GoodsDetailsEngin extends BaseEngine {

    /* 获取商品详情 */
    private static String goodsDetailPath = "integral/appProductDetail";

    /**
     * 获取商品详情
     */
    public void loadGoodsDetails(StoreGoodsEntity storeGoods) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the id is sent here, while ExchangeRewardEngin sends both this id and
        // integralSettingType for the same item.
        params.put("integralSettingId", storeGoods.integralSettingId);

        doAsynPostRequest("https://app.shop.example/phone/" + goodsDetailPath, params);
    }
}
