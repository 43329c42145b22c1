/*
 * Finds the build's channel name from a marker entry in the installed APK and remembers it at two
 * levels: a static field for the running process and the default SharedPreferences across
 * launches. getChannel checks the field, then the preferences, then scans the APK through
 * getChannelFromApk. Only a non-empty result is stored.
 */
package com.quavovan.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写入 APK 的 META-INF/cztchannel_&lt;渠道&gt; 空文件，首次读取后缓存在默认
 * SharedPreferences 的 "cztchannel" 中（CommonInterceptor 也从那里读）。
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "cztchannel";
    private static final String CHANNEL_ENTRY_PREFIX = "META-INF/" + CHANNEL_KEY + "_";

    private static String mChannel;

    /**
     * Returns "" when the APK carries no channel entry.
     */
    public static String getChannel(Context context) {
        // An empty cached value is not trusted, so while no channel is found every call reads the
        // preferences and scans the APK again.
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String channel = sp.getString(CHANNEL_KEY, "");
        if (TextUtils.isEmpty(channel)) {
            channel = getChannelFromApk(context);
            if (!TextUtils.isEmpty(channel)) {
                // apply writes in the background, but the value is already in mChannel for this
                // process.
                sp.edit().putString(CHANNEL_KEY, channel).apply();
            }
        }
        mChannel = channel;
        return channel;
    }

    private static String getChannelFromApk(Context context) {
        // sourceDir is the path of the installed base APK.
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            return "";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY_PREFIX)) {
                    // The first matching entry wins, in zip order. The text after the prefix is
                    // the channel: "META-INF/cztchannel_abc" gives "abc".
                    return name.substring(CHANNEL_ENTRY_PREFIX.length());
                }
            }
        } catch (IOException e) {
            // not an APK (or unreadable): no channel
        } finally {
            // The finally block closes the zip also when the loop returns early.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return "";
    }
}
