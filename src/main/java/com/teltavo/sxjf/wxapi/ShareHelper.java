package com.teltavo.sxjf.wxapi;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：把构造时给的内容、标题和地址发到所选平台。地址是图片（InviteFriendAct、PostSharePopupwindow
 * 给服务器的pictureurl）时作为分享图片，否则作为分享链接。Callers may pass null for any of them;
 * they are sent as given.
 */
public class ShareHelper {

    protected final Activity activity;
    protected final String content;
    protected final String title;
    /** The share picture address (server pictureurl), or a page link (PostSharePopupwindow lottery share). */
    protected final String url;

    public ShareHelper(Activity activity, String content, String title, String url) {
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.url = url;
    }

    public void share(SHARE_MEDIA platform) {
        boolean picture = url != null && url.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)(\\?.*)?");
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withUrl(picture ? null : url)
                .withMedia(picture ? url : null)
                .share();
    }
}
