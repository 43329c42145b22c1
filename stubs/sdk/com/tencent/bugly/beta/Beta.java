/*
 * Stand-in for Tencent Bugly's upgrade module (not served): there is no Bugly upgrade server
 * here, so a check finds no newer version and, like Bugly's manual check, tells the user the
 * app is up to date.
 */
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod = 0;
    public static long initDelay = 3000;

    public static void checkUpgrade() {
        if (Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, "你已经是最新版了", Toast.LENGTH_SHORT).show();
        }
    }
}
