package com.quavovan.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用相关的工具方法
 */
public class AppUtil {

    private static final int REQ_CODE_PERMISSIONS = 100;

    /**
     * Asks for the permissions a recording screen needs (microphone and storage) that have not
     * been granted yet. Nothing is asked when all are granted.
     */
    public static void checkActivityPermission(Activity activity) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQ_CODE_PERMISSIONS);
        }
    }

    public static String getLocalVersionName(Activity activity) {
        return VersionUtils.getAppVersionName(activity);
    }

    /**
     * True when the resumed activity of the app is of the class named activityClassName.
     */
    public static boolean isActivityForeground(Activity activity, String activityClassName) {
        MyApplication application = (MyApplication) activity.getApplication();
        Activity top = application.appContext.topActivity;
        return top != null && top.getClass().getName().equals(activityClassName);
    }

    /**
     * Compares dotted versions part by part as numbers: "1.2.10" is newer than "1.2.9", and
     * "1.2" equals "1.2.0". Returns a positive value when version1 is newer, 0 when equal and a
     * negative value when older. An empty version counts as the oldest.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        int count = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < count; i++) {
            int v1 = i < parts1.length ? MiscUtil.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? MiscUtil.parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }
}
