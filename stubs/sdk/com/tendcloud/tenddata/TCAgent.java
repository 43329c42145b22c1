/*
 * Stand-in for the TalkingData analytics SDK (not served): there is no TalkingData backend
 * here, so while LOG_ON is set, init, registrations, events and pages are written to the
 * Android log (tag "TCAgent"); setReportUncaughtExceptions(true) logs an uncaught exception
 * before the previous handler gets it.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    private static boolean reportingUncaught;

    public static void init(Context context, String appId, String channelId) {
        log("init " + appId + " channel=" + channelId);
    }

    public static synchronized void setReportUncaughtExceptions(boolean enabled) {
        if (!enabled || reportingUncaught) {
            return;
        }
        reportingUncaught = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "uncaught exception in " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        log("register " + accountId + " " + type + " " + name);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        log("event " + eventId + " label=" + label + " " + map);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
