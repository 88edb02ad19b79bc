/*
 * Reports a user access to a separate host's setUserAccessInfo path through doAsynGetRequestbc,
 * sending the id with constant adid, systemid and url values and a login flag.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class UserAccessInfoEngin extends BaseEngine {
    private static String endpoint = "userinfo/setUserAccessInfo";

    public void reportUserAccess(Account account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", account.id+"");
        params.put("adid", "0");
        params.put("systemid", "0404");
        params.put("url", "360");
        // Id 0 is treated as not logged in and gives isLogin "0"; any other id, such as 42, gives
        // "1".
        if (account.id == 0) {
            params.put("isLogin", "0");
        } else {
            params.put("isLogin", "1");
        }
        doAsynGetRequestbc("http://203.0.113.10:1223/dataanalysis/" + endpoint, params);
    }
}
