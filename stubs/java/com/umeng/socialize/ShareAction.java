// Stand-in for Umeng share (com.umeng.socialize share request): nothing reaches WeChat or QQ; each
// share() is recorded in SHARED, in order, for tests to read (ShareAction.SHARED / last()).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every request shared since the process started. */
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    public final Activity activity;
    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public String url;
    public String image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withUrl(String url) {
        this.url = url;
        return this;
    }

    /** The address of the picture shared with the text. */
    public ShareAction withMedia(String image) {
        this.image = image;
        return this;
    }

    public void share() {
        SHARED.add(this);
    }

    /** The latest request shared, or null. */
    public static ShareAction last() {
        synchronized (SHARED) {
            return SHARED.isEmpty() ? null : SHARED.get(SHARED.size() - 1);
        }
    }

    @Override
    public String toString() {
        return platform + " title=" + title + " text=" + text + " url=" + url + " image=" + image;
    }
}
