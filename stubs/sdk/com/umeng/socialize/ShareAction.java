/*
 * Stand-in for the Umeng share SDK (not served): one share (platform, content, callback).
 * share() reports onStart, then hands WeChat shares to the Umeng WeChat handler, whose answer
 * comes back through the app's WXEntryActivity; for a platform with no handler (its app is not on
 * this host) it reports onError, as the real SDK does when the app is missing.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        UMShareListener callback = listener;
        if (platform == null || media == null) {
            callback.onError(platform, new Throwable("share content or platform is empty"));
            return;
        }
        callback.onStart(platform);
        UMSSOHandler handler = UMShareAPI.get(activity).getHandler(platform);
        if (handler == null) {
            callback.onError(platform, new Throwable("没有安装应用: " + platform));
            return;
        }
        handler.share(activity, platform, callback);
    }
}
