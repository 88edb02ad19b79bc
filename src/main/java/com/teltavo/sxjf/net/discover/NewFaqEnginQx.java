/*
 * Asks for the shop's question list by posting an empty parameter map through the inherited
 * doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class NewFaqEnginQx extends BaseEngine{
    private static String shopQuestionPath = "interface/shop/question";

    public void loadShopQuestions(){
        Map<String, Object> params = new HashMap<String, Object>();
        doAsynPostRequest("https://app.shop.example/phone/" + shopQuestionPath, params);
    }
}
