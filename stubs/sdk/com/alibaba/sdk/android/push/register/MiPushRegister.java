/*
 * Stand-in for Alibaba push's Xiaomi channel (not served): there is no Xiaomi push service on
 * this host, so registering only logs; notifications opened from that channel arrive through
 * MiPushSystemNotificationActivity.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        Log.d("MiPushRegister", "register " + xiaomiId + ": no Xiaomi push service on this host");
    }

    public static void unregister(Context context) {
        Log.d("MiPushRegister", "unregister");
    }
}
