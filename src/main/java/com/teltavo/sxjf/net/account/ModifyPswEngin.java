/*
 * Changes the login password: the current password is read from account.password and the new one
 * comes from the caller, both posted with the id to modifyPassword.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public abstract class ModifyPswEngin extends BaseEngine {
    private final static String endpoint = "modifyPassword";

    public void submitModifyPassword(Account account, String newPswString) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", account.id);
        params.put("password", account.password);
        params.put("newpassword", newPswString);
        doAsynPostRequest("https://app.example/move/" + endpoint, params);
    }

}
