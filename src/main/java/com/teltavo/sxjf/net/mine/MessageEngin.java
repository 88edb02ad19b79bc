/*
 * Requests one page of a user's messages from the message endpoint under the move base path as a
 * GET request.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 *消息列表
 */
public abstract class MessageEngin extends BaseEngine {
    private static String apiPath = "message";

    public void loadMessages(Account account,int pageIndex){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id",account.id+"");
        // The page number goes under the key pageNum, not page; pageIndex 2 sends pageNum "2".
        paramsMap.put("pageNum",pageIndex+"");
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynGetRequest(urlpath,paramsMap);
    }
}
