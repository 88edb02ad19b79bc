/*
 * Posts the account id as the only parameter to the bindDetails endpoint under the move base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BankEntity;

import java.util.HashMap;
import java.util.Map;

/*
 * 绑定银行卡详情
 */


public abstract class BindDetailsEngin extends BaseEngine {

    private static String apiPath = "bindDetails";

    public void loadBindDetails(Account account, BankEntity Entity){
        Map<String,Object> paramsMap = new HashMap<>();
        // The id keeps the type of account.id; a null account throws NullPointerException.
        paramsMap.put("id",account.id);
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
