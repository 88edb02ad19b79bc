package com.teltavo.sxjf.wxapi;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：把构造时给的内容、标题和链接发到所选平台。Callers may pass null for any of them; they are
 * sent as given.
 */
public class ShareHelper {

    protected final Activity activity;
    protected final String content;
    protected final String title;
    /** InviteFriendAct passes the share picture address here, PostSharePopupwindow a page link. */
    protected final String url;

    public ShareHelper(Activity activity, String content, String title, String url) {
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.url = url;
    }

    public void share(SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withUrl(url)
                .share();
    }
}
