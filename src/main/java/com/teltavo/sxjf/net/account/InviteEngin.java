/*
 * Fetches one page of the user's invite list from account/getMyInviteList, sending the id and page
 * number as text with a fixed limit.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取我的邀请列表
 */
public abstract class InviteEngin extends BaseEngine {
    private static String endpoint = "account/getMyInviteList";

    public void requestInviteList(Account account,int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id +"");
        // Page size is fixed at 10; callers advance only the page argument.
        params.put("limit", "10");
        params.put("page", page+"");
        doAsynPostRequest("https://app.example/phone/" +endpoint , params);
    }
}
