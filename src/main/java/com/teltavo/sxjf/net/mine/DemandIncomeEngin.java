/*
 * Posts the user id, as a string under the key id, to the phoneCurrentIncome endpoint under the
 * phone base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *    活期收益
 */
public abstract class DemandIncomeEngin extends BaseEngine {
    private static String apiPath = "phoneCurrentIncome";

    /**
     * The account must be non-null, or reading its id throws.
     */
    public void loadDemandIncome(Account account){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("id",account.id+"");
        String urlpath = "https://app.finance.example/phone/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
