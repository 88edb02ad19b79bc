/*
 * Sends the user id to the messageAll endpoint under the move base path, using GET rather than
 * POST.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class AllreadMsgEngin extends BaseEngine {

    private static String apiPath = "messageAll";

    public void markAllMessagesRead(Account account){
        // All parameters are strings here, and the key is id rather than userId; a null account
        // throws NullPointerException.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id",account.id+"");
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynGetRequest(urlpath,paramsMap);
    }
}
