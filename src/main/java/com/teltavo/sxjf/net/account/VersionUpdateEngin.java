/*
 * Posts an empty parameter map to version; the installed version number is not sent with the
 * request.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取最新版本，判断是否有更新
 */
public abstract class VersionUpdateEngin extends BaseEngine {
    private static String endpoint = "version";

    public void requestVersionUpdate() {
        Map<String, Object> params = new HashMap<String, Object>();
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }
}
