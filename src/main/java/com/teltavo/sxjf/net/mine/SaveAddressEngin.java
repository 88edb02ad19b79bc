/*
 * Packs sheng, shi, address, name and phone with the user id into one POST to the move-side
 * saveAddress path.
 */
package com.teltavo.sxjf.net.mine;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.util.HashMap;
import java.util.Map;

public abstract class SaveAddressEngin extends BaseEngine {
    private static String saveAddressPath = "saveAddress";

    public SaveAddressEngin() {
    }

    public void requestSaveAddress(Account account, String sheng, String shi, String address, String name, String phone) {
        // None of the five strings is checked, so a null argument is stored as a null map value,
        // which HashMap permits. The id goes in unconverted.
        Map<String, Object> params = new HashMap();
        params.put("userId", account.id);
        params.put("sheng", sheng);
        params.put("shi", shi);
        params.put("address", address);
        params.put("name", name);
        params.put("phone", phone);
        this.doAsynPostRequest("https://app.lending.example/move/" + saveAddressPath, params);
    }
}
