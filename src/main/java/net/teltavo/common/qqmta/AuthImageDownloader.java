/*
 * Subclasses BaseImageDownloader without overriding anything, so downloads behave exactly as in
 * the Universal Image Loader base class.
 */
package net.teltavo.common.qqmta;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 图片下载器（旧系统上由 ImageLoaderHelper 使用），下载方式同 BaseImageDownloader。
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }
}
