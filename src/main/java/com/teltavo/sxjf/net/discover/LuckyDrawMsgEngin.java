/*
 * Asks for the winning-draw messages by posting an empty parameter map to the draw path through
 * the inherited doAsynPostRequest.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class LuckyDrawMsgEngin extends BaseEngine {

    /* 接口名 */
    private static String luckyDrawMsgPath = "integral/appDraw";

    /**
     * 中奖消息
     */
    public void loadLuckyDrawMessages() {
        Map<String, Object> params = new HashMap<String, Object>();

        doAsynPostRequest("https://app.shop.example/phone/" + luckyDrawMsgPath, params);
    }
}
