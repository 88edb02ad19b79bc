/*
 * Sets the app-wide log flag from a network result: rcode 2 turns logging off, and any other code
 * turns it on.
 */
package com.teltavo.sxjf.util;

import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.core.NetEntity;

public class NetResultHandler {
    public static void handleNetResult(NetEntity result) {
        if (result.rcode == 2) {
            YTZApplication.logEnabled = false;
        } else {
            YTZApplication.logEnabled = true;
        }
    }

}
