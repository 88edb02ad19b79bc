/*
 * Posts the standardId of a CreditorEntity, as a string, to account/obligatoryRightInfo under the
 * phone base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.CreditorEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *    电子债权详情页
 */
public abstract class CreditorDetailEngin extends BaseEngine {
    private static String apiPath = "account/obligatoryRightInfo";

    /**
     * No user id is sent; a null entity throws NullPointerException when standardId is read.
     */
    public void loadCreditorDetail(CreditorEntity entity){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("standardId",entity.standardId+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
