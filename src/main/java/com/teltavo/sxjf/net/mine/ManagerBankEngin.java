/*
 * Posts the user id, in its own type, to the bindList endpoint under the move base path; no paging
 * is sent.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *我的银行列表
 */
public abstract class ManagerBankEngin extends BaseEngine {
    private static String apiPath = "bindList";

    /**
     * A null account throws NullPointerException.
     */
    public void loadBindList(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("id",account.id);
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
