/*
 * Static helpers that query or drive the Android system through the Context or Activity passed in:
 * a foreground check through ActivityManager, a clipboard copy, dip-to-pixel conversion, opening
 * the app's settings page, finding the content frame and measuring the status bar. The methods
 * share no state and need no call order.
 */
package com.quavovan.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Android 系统相关的工具方法
 */
public class AndroidUtil {

    /**
     * True when one of this app's processes is running in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null, and the app then counts as not in the foreground.
        if (am == null) {
            return false;
        }
        // A null list is treated the same as a list with no foreground process of this app.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching by prefix also catches secondary processes named like "package:remote"; a
            // process with a null name is skipped.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 复制文本到剪贴板
     */
    public static void putTextToClipboard(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has a null label and replaces whatever the primary clip held before.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dip
        // at density 1.5 gives 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 打开系统设置中该应用的详情页（用于让用户手动授权）
     */
    public static void gotoApplicationDetail(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with packageName decides which app's details page the settings screen
        // shows.
        intent.setData(Uri.fromParts("package", packageName, null));
        // The settings screen is started in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The activity's content frame, used as the anchor of popup windows.
     */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Height of the status bar in pixels: the system dimension, or the top of the window's
     * visible frame when that dimension is missing.
     */
    public static int calcStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the resource does not exist, hence the test for > 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        Rect frame = new Rect();
        // The visible frame may still be empty before the window has been laid out, and then the
        // fallback returns 0.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
