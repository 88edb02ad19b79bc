/*
 * Asks for the reward list of one store category through the inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.EcionStoreGoodsEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class StoreRewardListEngin extends BaseEngine {

    /* 奖品列表 */
    private static String rewardListPath = "integral/rewardListAppShop";

    /**
     * 奖品列表
     */
    public void loadStoreRewardList(EcionStoreGoodsEntity ecionStoreGoods){
        Map<String, Object> params = new HashMap<String, Object>();
        // The entity's listType is sent under the key integralSettingType.
        params.put("integralSettingType", ecionStoreGoods.listType);

        doAsynPostRequest("https://app.shop.example/phone/" + rewardListPath, params);
    }
}
