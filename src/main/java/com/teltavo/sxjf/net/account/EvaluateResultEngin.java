/*
 * Submits a risk assessment result: the account id under userId and the caller's riskAssessment
 * string, passed through unchanged, to account/userRiskAssessment; a null account throws
 * NullPointerException.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class EvaluateResultEngin extends BaseEngine {
    private static String endpoint = "account/userRiskAssessment";

    public void submitRiskAssessment(Account account, String riskAssessment) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", account.id);
        params.put("riskAssessment", riskAssessment);
        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
