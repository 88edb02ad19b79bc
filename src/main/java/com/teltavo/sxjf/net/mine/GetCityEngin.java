/*
 * Posts a province's id, read through getProvincialId and turned into a string, to the cityList
 * endpoint under the move base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProvinceEntity;

import java.util.HashMap;
import java.util.Map;

/*
 *城市列表
 */
public abstract class GetCityEngin extends BaseEngine{
    private static String apiPath = "cityList";

    public void loadCities(ProvinceEntity entity) {
        Map<String, Object> paramsMap = new HashMap<>();
        // A null entity throws NullPointerException here.
        paramsMap.put("provincialId",entity.getProvincialId()+"");
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath, paramsMap);
    }
}
