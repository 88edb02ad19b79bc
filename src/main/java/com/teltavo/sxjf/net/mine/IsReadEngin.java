/*
 * Sends a message's messId to the messageDet endpoint under the move base path as a GET request.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.MessageEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *消息详情页
 */
public abstract class IsReadEngin extends BaseEngine {
    private static String apiPath = "messageDet";

    public void loadMessageDetail(MessageEntity entity){
        Map<String, String> paramsMap = new HashMap<String, String>();
        // messId is put in as it is, with no string conversion, so it must already be a String to
        // fit this map.
        paramsMap.put("messId",entity.messId);
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynGetRequest(urlpath,paramsMap);
    }
}
