/*
 * Stand-in for Tencent Bugly (not served): there is no Bugly backend here. init keeps the
 * application context (Beta's upgrade check answers through it) and logs the settings.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static Context applicationContext;

    public static synchronized void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d("Bugly", "init " + appId + " debug=" + isDebug + " channel=" + strategy.appChannel
                + " version=" + strategy.appVersion + " delay=" + strategy.appReportDelay);
    }
}
