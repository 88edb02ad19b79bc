/*
 * Looks up a user by id: account.id goes in as userId, and the map is posted through
 * doAsynPostRequest to the login user path.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class GetStoreUserInfoEngin extends BaseEngine {

    /* 获取用户信息 */
    private static String userInfoPath = "login/getUserById";

    /**
     * 获取用户信息
     */
    public void loadStoreUserInfo(Account account) {
        Map<String, Object> params = new HashMap<String, Object>();
        // account must be non-null, because its field is read directly.
        params.put("userId", account.id);

        doAsynPostRequest("https://app.shop.example/phone/" + userInfoPath, params);
    }
}
