/*
 * Sends the device's push channel id to the server for an account. reportEquipment builds a form
 * map of the channel id, the account id as text and a fixed device type "3", then posts it through
 * the inherited asynchronous request helper, and concrete subclasses handle the reply.
 */
package com.teltavo.sxjf.net.push;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.PushEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class PushEngin extends BaseEngine {
    private static String equipmentPath = "doAppEquipment";

    public void reportEquipment(PushEntity push, Account account) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channelId", push.channelId);
        // Concatenating with an empty string sends the numeric id as a string value.
        map.put("id", account.id+"");
        map.put("deviceType", "3");
        String url = "https://app.service.example/move/" + equipmentPath;
        doAsynPostRequest(url, map);
    }
}
