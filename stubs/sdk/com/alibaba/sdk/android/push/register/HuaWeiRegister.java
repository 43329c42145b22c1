/*
 * Stand-in for Alibaba push's Huawei channel (not served): there is no Huawei push service on
 * this host, so registering only logs.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        Log.d("HuaWeiRegister", "register: no Huawei push service on this host");
    }
}
