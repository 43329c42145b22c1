/*
 * Shows short or long toasts from a string or a string resource, with or without a caller's
 * context; every public method ends in show, and the overloads without a context use
 * MyApplication.getContext().
 */
package com.quavovan.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavovan.app.MyApplication;

/**
 * Toast 提示。可在任意线程调用，非主线程时转到主线程显示；空文本不显示。
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so a runnable posted here runs on the UI thread whatever thread
     * called show.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        Context context = MyApplication.getContext();
        // getString runs before show, so a null application context or an unknown resId throws
        // here instead of being skipped by show's null check.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        Context context = MyApplication.getContext();
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(String msg) {
        show(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * Returns quietly on a null context or a null or empty msg; msg and duration are final so the
     * posted runnable can capture them.
     */
    private static void show(Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context, so a toast posted from a closing activity does not keep it.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Comparing loopers tells whether the caller is on the main thread; a thread with no
        // looper gets null here and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
