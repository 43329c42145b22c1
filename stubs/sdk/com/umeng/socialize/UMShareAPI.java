/*
 * Stand-in for the Umeng share SDK (not served): hands out the platform share handlers. Only
 * WeChat (chat and timeline) has one here: the Umeng WeChat handler, which answers through the
 * app's wxapi.WXEntryActivity. The other platforms' apps (QQ, Weibo, ...) are not on this host,
 * so their shares and logins end in onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.weixin.handler.UmengWXHandler;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final UmengWXHandler wxHandler = new UmengWXHandler();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The handler for platform, or null when no handler serves it. */
    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return wxHandler;
        }
        return null;
    }

    /** Whether the platform's app is here to share or log in with: only WeChat (a stand-in). */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return getHandler(platform) != null;
    }

    /**
     * Logs in with the platform's app and fetches the user's profile. No platform app that logs
     * in through Umeng is on this host (WeChat login goes through the WeChat SDK), so this
     * reports onStart, then onError, as the real SDK does when the app is missing.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("没有安装应用: " + platform));
    }

    /**
     * The real SDK passes QQ and Weibo results on from here; no stand-in platform answers this
     * way (WeChat answers through WXEntryActivity), so there is nothing to pass on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The real SDK saves the pending QQ/Weibo share here; the WeChat handler keeps its pending
     * share in this process-wide instance, so nothing needs saving.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
