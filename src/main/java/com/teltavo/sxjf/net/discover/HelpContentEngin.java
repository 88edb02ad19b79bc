/*
 * Asks for the help entries under one parent, identified by helpplateId, through the inherited
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HelpContentEngin extends BaseEngine {

    /* 查询帮助信息 */
    private static String helpListPath = "find/findHelpCenterList";

    /**
     * 查询帮助信息
     * @param helpplateId 父数据标识
     */
    public void loadHelpContents(String helpplateId){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("helpplateId", helpplateId);
        // Page 1 with a limit of 1000 asks for everything in a single large page, which is why the
        // method takes no page argument.
        params.put("page", 1);
        params.put("limit", 1000);

        doAsynPostRequest("https://app.shop.example/phone/" + helpListPath, params);
    }
}
