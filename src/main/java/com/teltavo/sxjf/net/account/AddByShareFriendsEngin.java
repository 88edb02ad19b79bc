/*
 * Posts a single deviceNumber, computed from the account id, to the activity/addByShareFriends
 * endpoint through BaseEngine.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加一个人的
 */
public abstract class AddByShareFriendsEngin extends BaseEngine {

    private static String endpoint = "activity/addByShareFriends";
    
    public void submitShareFriends(Account account) {
    	Map<String, Object> params = new HashMap<String, Object>();
    	// deviceNumber 由用户 id 换算得出
    	int s=account.id;
    	int a=6;
    	int b=10;
    	// deviceNumber is id * 6 + 10, so id 5 gives 40; this is int arithmetic, so very large ids
    	// wrap around.
    	int f=(s*a)+b;
        params.put("deviceNumber", f);

        doAsynPostRequest("https://app.example/phone/" + endpoint, params);
    }
}
