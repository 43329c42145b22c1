/*
 * Stand-in for the Umeng share SDK (not served): hands out the platform share handlers. Only
 * WeChat (chat and timeline) has one here: the Umeng WeChat handler, which answers through the
 * app's wxapi.WXEntryActivity. The other platforms' apps (QQ, Weibo, ...) are not on this host for
 * sharing, so their shares end in onError; QQ sign-in is played by getPlatformInfo.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.weixin.handler.UmengWXHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    /** The openid of this host's QQ user. */
    private static final String QQ_OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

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
     * Logs in with the platform's app and fetches the user's profile. QQ sign-in is played here:
     * after onStart, the QQ user of this host (one openid for the whole process) is handed back
     * with a fresh access token, on the main thread as when QQ returns to the app. No other
     * platform app that logs in through Umeng is on this host (WeChat login goes through the
     * WeChat SDK): those report onError, as the real SDK does when the app is missing.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform != SHARE_MEDIA.QQ) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("没有安装应用: " + platform));
            return;
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", QQ_OPEN_ID);
        data.put("uid", QQ_OPEN_ID);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", "QQ user");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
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
