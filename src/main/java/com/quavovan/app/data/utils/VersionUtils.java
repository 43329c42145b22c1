package com.quavovan.app.data.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version facts of the installed app, read from the PackageManager.
 */
public class VersionUtils {

    /**
     * Returns null when the package cannot be looked up.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when the version is unknown.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        if (packageInfo == null || packageInfo.versionName == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
