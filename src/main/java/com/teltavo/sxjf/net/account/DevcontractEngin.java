/*
 * Requests a contract by posting the bid id, user id and standard id, each turned into a String,
 * to account/getContract.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.RegulaerEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取合同信息
 */
public abstract class DevcontractEngin extends BaseEngine {
    private static String endpoint = "account/getContract";

    public void requestContract(Account account, RegulaerEntity entity) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both account and entity are dereferenced here, so either being null throws
        // NullPointerException.
        params.put("bId", entity.bidId + "");
        params.put("userId", account.id + "");
        params.put("standardId", entity.standardId + "");
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
