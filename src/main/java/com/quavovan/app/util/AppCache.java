/*
 * Measures and empties the internal cache directory and, only while external storage is mounted,
 * the external cache directory too. Both operations walk the directory tree recursively. The mount
 * check is the same in both, so the directories that are measured are also the ones cleared. Sizes
 * are summed in bytes, and formatSize turns the total into the largest unit whose value is at
 * least 1.
 */
package com.quavovan.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存：计算大小与清理（内部缓存目录和外部缓存目录）
 */
public class AppCache {

    /**
     * Total size of the internal and external cache folders, formatted like "0KB", "12.5KB",
     * "3.2MB" or "1.05GB".
     */
    public static String getAppCacheSize(Activity activity) {
        long size = getFolderSize(activity.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts null as 0.
            size += getFolderSize(activity.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAppCache(Context context) {
        deleteFolderContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderContent(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself.
     */
    private static void deleteFolderContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // A null listing means the directory could not be read, so there is nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFolderContent(child);
            }
            // A directory is emptied before it is deleted because File.delete fails on a non-empty
            // directory; the result is ignored, so a file that cannot be removed stays.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        // Anything below 1024 bytes shows as "0KB". For example, 1536 bytes gives kb 1.5 and
        // "1.5KB", and 5242880 bytes gives mb 5 and "5MB".
        if (kb < 1) {
            return "0KB";
        }
        DecimalFormat df = new DecimalFormat("0.##");
        double mb = kb / 1024d;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }
}
