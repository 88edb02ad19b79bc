/*
 * Uploads an avatar: the account id goes as a text field and the image path becomes a one-element
 * File array under myfile, sent through doAsynPostFile.
 */
package com.teltavo.sxjf.net.account;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.Account;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class HeadImageEngin extends BaseEngine {
    private static String endpoint = "uploadImg";

    public void uploadHeadImage(String imageFilePath, Account account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", account.id+"");
        Map<String, File[]> fileParams = new HashMap<String, File[]>();
        // new File only wraps the path; whether the file exists or is readable is not checked
        // here.
        File[] files = {
            new File(imageFilePath)
        };
        fileParams.put("myfile", files);
        doAsynPostFile("https://app.example/move/" + endpoint, params, fileParams);
    }
}
