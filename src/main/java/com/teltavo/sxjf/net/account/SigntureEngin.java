/*
 * Records a user sign-in by posting the user id and signType as text to account/addUserSign,
 * adding entity.token only when it is non-empty.
 */
package com.teltavo.sxjf.net.account;

import android.text.TextUtils;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.SignatureEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class SigntureEngin extends BaseEngine {
    private static String endpoint = "account/addUserSign";
    public void submitSignature(Account account, int signType, SignatureEntity entity) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id +"");
        params.put("signType", signType+"");
        // entity itself must be non-null even when no token is sent, since its field is read here.
        if (!TextUtils.isEmpty(entity.token)) {
            params.put("token", entity.token);
        }
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
