/*
 * Requests pages of a user's coupons from account/reward, ten per page, either without a type
 * filter or filtered by a type number.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *优惠券-列表
 */
public abstract class CouponEngin extends BaseEngine {
    private static String apiPath = "account/reward";

    /**
     * state carries couponType as a string and type is sent as an empty string, so page 1 with
     * state 0 posts page "1", state "0" and type "".
     */
    public void loadCoupons(Account account, int couponType, int pageNum){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id+"");
        paramsMap.put("limit","10");
        paramsMap.put("page",pageNum+"");
        paramsMap.put("state",couponType+"");
        paramsMap.put("type","");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }

    /**
     * Sends the same request as loadCoupons except for type; type 3 posts type "3".
     */
    public void loadCouponsByType(Account account, int couponType ,int page,int type ){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id+"");
        paramsMap.put("limit","10");
        paramsMap.put("page",page+"");
        paramsMap.put("state",couponType+"");
        paramsMap.put("type",type+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
