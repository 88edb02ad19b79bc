/*
 * Asks for common questions of one standardType. NewXqianbaoFaqEngin posts to the same
 * commonProblem path but also sends lockDays.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部问题公用接口类
 */
public abstract class NewFaqEngin extends BaseEngine {
    private static String faqPath = "commonProblem";

    public void loadFaqs(String standardType){
        /*send request*/
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("standardType", standardType);
        doAsynPostRequest("https://app.shop.example/phone/" + faqPath, params);
    }
}
