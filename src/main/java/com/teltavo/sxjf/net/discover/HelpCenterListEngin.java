/*
 * Asks for the parent entries of the help center by posting an empty parameter map through the
 * inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class HelpCenterListEngin extends BaseEngine {

    /* 查询帮助中心列表父数据 */
    private static String helpParentPath = "find/findHelpCenterFather";

    /**
     * 查询帮助中心列表父数据
     */
    public void loadHelpCenterParents(){
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("https://app.shop.example/phone/" + helpParentPath, params);
    }
}
