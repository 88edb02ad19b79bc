/*
 * Posts the user id as uid and a target mobile number to account/coupon/checkTransferTarget, which
 * sits directly under the host rather than under the phone path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/*
 *优惠转增-校验转增人有效性
 */
public abstract class CouponCheckEngin extends BaseEngine {
    private static String apiPath = "account/coupon/checkTransferTarget";

    public void checkTransferTarget(Account account,String mobile){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid",account.id+"");
        // Concatenation turns a null mobile into the string "null".
        paramsMap.put("mobile",mobile+"");
        String urlpath = "https://app.finance.example/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
