/*
 * Requests pages of up to 100 of a user's records from account/currentList, filtered by a lock
 * flag and the entity's myState.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *    活期债权列表
 */
public abstract class DemandListEngin extends BaseEngine {
    private static String apiPath = "account/currentList";

    public void loadDemandList(int pageNum, Account account, DemandEntity demandEntity, int isLock){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("limit","100");
        paramsMap.put("page",pageNum+"");
        paramsMap.put("userId",account.id+"");
        // isLock stays an Integer while the other values are strings; page 2 with isLock 1 posts
        // page "2" and isLock 1.
        paramsMap.put("isLock",isLock);
        paramsMap.put("state",demandEntity.myState+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
