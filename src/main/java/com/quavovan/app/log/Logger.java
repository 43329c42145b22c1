/*
 * Wraps android.util.Log with fixed tags. d2 and d4 always write debug output under their own
 * tags. d3 and dp write only when IsDebug is true, and it is false here, so their calls print
 * nothing. The tag-taking d2, d3, d4 and dp overloads prepend the caller's tag to the message
 * rather than using it as the log tag. The i overloads drop null messages, and the e overloads log
 * errors under the default tag or the caller's tag.
 */
package com.quavovan.app.log;

import android.util.Log;

/**
 * Logger 日志工具类
 */
public class Logger {

    //是否调试输出日志
    public static final boolean IsDebug = false;

    //一般日志输出
    private static final String TAG = "doufan";

    //扩展 2
    private static final String TAG2 = "doufan/d2";

    private static final String TAG3 = "doufan/d3";

    //播放器
    private static final String TAG_PLAYER = "doufan/player";

    //扩展 4
    private static final String TAG4 = "doufan/d4";

    private static void logException(String tag, Throwable e) {

    }


    public static void printStackTrace(String tag, Exception e) {

        logException(tag, e);
    }

    public static void printStackTrace(String tag, Throwable e) {

        logException(tag, e);
    }


    /**
     * 调试日志
     *
     * @param msg
     */
    public static void d2(String msg) {
        Log.d(TAG2, msg);
    }

    /**
     * 调试日志<br>
     * 需自定义TAG
     *
     * @param msg
     */
    public static void d2(String tag, String msg) {

        // The caller's tag is joined to the message, so d2("[X] ", "hi") logs "[X] hi" under
        // doufan/d2.
        Log.d(TAG2, tag + msg);
    }

    public static void d3(String tag, String msg) {

        // With IsDebug false, this branch never runs.
        if (IsDebug)
            Log.d(TAG3, tag + msg);
    }

    public static void d4(String tag, String msg) {

        Log.d(TAG4, tag + msg);
    }

    public static void dp(String tag, String msg) {

        if (IsDebug)
            Log.d(TAG_PLAYER, tag + msg);
    }

    /**
     * 异常时发送调试日志
     *
     * @param msg
     */
    public static void d2(String msg, Throwable e) {
        Log.d(TAG2, msg);
        // The stack trace goes to standard error through printStackTrace, not to the log under
        // TAG2.
        e.printStackTrace();
    }

    public static void i(String msg) {

        // A null message is dropped quietly instead of being logged.
        if (msg == null)
            return;

        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {

        if (msg == null)
            return;

        // Unlike d2, this overload uses the caller's tag as the actual log tag.
        Log.i(tag, msg);
    }

    /**
     * 异常时发送信息日志
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void i(String tag, String msg, Throwable tr) {

        if (msg == null)
            return;

        Log.i(tag, msg, tr);
    }

    public static void e(Throwable e) {
        // A null throwable is ignored.
        if (e == null)
            return;

        // getMessage can return null; String.valueOf then logs the text "null" in its place.
        Log.e(TAG, String.valueOf(e.getMessage()));

        e.printStackTrace();
    }

    public static void e(String tag, String msg) {

        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 异常时发送错误日志
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {

        Log.e(tag, msg, tr);
    }

    /**
     * 异常时发送错误日志
     *
     * @param msg
     * @param tr
     */
    public static void e(String msg, Throwable tr) {

        Log.e(TAG, msg, tr);
    }

    /**
     * 用来调试app信息
     *
     * @param msg
     */
    public static void d(String msg) {

        if (msg == null) {
            return;
        }
    }

    /**
     * 用来调试app信息
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {

        if (msg == null) {
            return;
        }
    }

    /**
     * 用来调试app信息
     * <p/>
     * 异常调试
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void d(String tag, String msg, Throwable tr) {

        if (msg == null) {
            return;
        }
    }


}
