/*
 * Posts the user id and the bank card fields, including ticket and sendNum, to the bindbank
 * endpoint under the move base path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.BankEntity;

import java.util.HashMap;
import java.util.Map;

/*
 * 绑定银行卡
 */


public abstract class BindBankEngin extends BaseEngine {

    private static String apiPath = "bindbank";

    public void bindBank(Account account, BankEntity Entity){
        Map<String,Object> paramsMap = new HashMap<>();
        // Unlike the bindSend request, phone is not sent, while ticket and sendNum are; all values
        // keep their field types.
        paramsMap.put("id",account.id);
        paramsMap.put("bankNum",Entity.bankNum);
        paramsMap.put("bankCard",Entity.bankCard);
        paramsMap.put("provincialName",Entity.provincialName);
        paramsMap.put("cityName",Entity.cityName);
        paramsMap.put("ticket",Entity.ticket);
        paramsMap.put("sendNum",Entity.sendNum);
        String urlpath = "https://app.finance.example/move/" + apiPath;
        doAsynPostRequest(urlpath,paramsMap);
    }
}
