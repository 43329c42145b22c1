package com.quavovan.app.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化（统计与分享共用）
 */
public class UMengUtils {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Starts the Umeng SDK for this phone app, reporting under channel.
     */
    public static void init(Context context, String channel) {
        UMConfigure.init(context, UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
