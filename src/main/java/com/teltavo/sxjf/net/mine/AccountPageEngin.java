/*
 * Requests the account home page data for one user by posting their id, as a string, to
 * account/myHomePage.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的账户-首页
 */
public abstract class AccountPageEngin extends BaseEngine {

    private static String apiPath = "account/myHomePage";

    /**
     * A null account throws NullPointerException when account.id is read, so no request is posted.
     */
    public void loadMyHomePage(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",account.id + "");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);

    }

}
