/*
 * Posts uid, couponId and a mobile number to account/coupon/transferInviteCoupon, which sits
 * directly under the host rather than under the phone path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*
 *优惠券转增（确认转增
 */
public abstract class CouponZengEngin extends BaseEngine {
    private static String apiPath = "account/coupon/transferInviteCoupon";

    public void transferCoupon(Account account,String couponId,String mobile){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid",account.id+"");
        // Concatenation turns a null couponId or mobile into the string "null".
        paramsMap.put("couponId",couponId+"");
        paramsMap.put("mobile",mobile+"");
        String urlpath = "https://app.finance.example/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
