/*
 * Requests a page of creditor records for one standard from account/obligatoryRights, with a page
 * size chosen by the caller and an optional credit rating filter.
 */
package com.teltavo.sxjf.net.mine;

import android.text.TextUtils;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.DemandEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *    我的活期债权
 */
public abstract class DemandCreditorEngin extends BaseEngine {
    private static String apiPath = "account/obligatoryRights";

    public void loadDemandCreditors(int pageSize, int pageNum, DemandEntity entity, String retype){
        Map<String,Object> paramsMap = new HashMap<>();

        paramsMap.put("page",pageNum+"");
        paramsMap.put("limit",pageSize+"");
        paramsMap.put("standardId",entity.standardId+"");
        // TextUtils.isEmpty is true for both null and "", so either one leaves out creditRating;
        // retype "A" sends creditRating=A.
        if(!TextUtils.isEmpty(retype)){
            paramsMap.put("creditRating",retype);
        }
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
