/*
 * Posts an empty parameter map to the provincialList endpoint under the move base path; no
 * parameters are sent.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

/*
 *省份列表
 */
public abstract class GetProvinceEngin extends BaseEngine{
    private static String apiPath = "provincialList";

    public void loadProvinces() {
        Map<String, Object> paramsMap = new HashMap<>();
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath, paramsMap);
    }
}
