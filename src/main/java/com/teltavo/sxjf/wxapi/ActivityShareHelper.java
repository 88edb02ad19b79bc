package com.teltavo.sxjf.wxapi;

import android.app.Activity;

/**
 * 活动页分享（转盘活动页）：PostSharePopupwindow uses it instead of ShareHelper when the page url
 * contains "activity/turntable"; the activity page url is the link that is shared.
 */
public class ActivityShareHelper extends ShareHelper {

    public ActivityShareHelper(Activity activity, String content, String title, String url) {
        super(activity, content, title, url);
    }
}
