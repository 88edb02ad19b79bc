/*
 * Posts an empty parameter map to the move-side problem path, so every call sends the same body.
 */
package com.teltavo.sxjf.net.product;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class FAQEngin extends BaseEngine {
    private static String problemPath = "problem";

    public FAQEngin() {
    }

    public void requestFaq() {
        Map<String, Object> params = new HashMap();
        this.doAsynPostRequest("https://app.lending.example/move/" + problemPath, params);
    }
}
