/*
 * Loads one page of shop items filtered by type, sending every value as a String apart from a
 * non-zero type.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class StoreRewardListEnginQx extends BaseEngine {

    private static String shopListPath = "interface/shop/list";

    public void loadShopStoreList(int type, int page){
        Map<String, Object> params = new HashMap<String, Object>();

        // A type of 0 becomes the empty string, and any other value is put as an int. For example,
        // type=0 with page=3 sends type "", page "3" and limit "10".
        if (type==0)
            params.put("type", "");
        else
            params.put("type", type);

        params.put("page", "" +page);
        params.put("limit", "10");

        doAsynPostRequest("https://app.shop.example/phone/" + shopListPath, params);
    }
}
