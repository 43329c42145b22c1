/*
 * Stand-in for Tencent Bugly crash reporting (not served): there is no Bugly backend here, so a
 * caught exception the app reports is written to the Android log (tag "CrashReport").
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }
}
