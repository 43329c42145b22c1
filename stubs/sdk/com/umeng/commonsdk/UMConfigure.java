/*
 * Stand-in for the Umeng common SDK (not served): the start-up call shared by Umeng analytics
 * and share. There is no Umeng backend here, so it only logs the app key and channel.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
