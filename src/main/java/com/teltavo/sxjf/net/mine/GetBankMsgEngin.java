/*
 * Posts an empty parameter map to the bankList endpoint under the move base path; no user or
 * filter is sent.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

/*

 *银行信息列表
 */
public abstract class GetBankMsgEngin extends BaseEngine{
    private static String apiPath = "bankList";

    public void loadBankList() {
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath, paramsMap);
    }
}
