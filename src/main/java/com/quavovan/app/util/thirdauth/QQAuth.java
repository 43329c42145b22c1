/*
 * Runs QQ sign-in through UMShareAPI's getPlatformInfo on one shared instance. auth stores the
 * activity and listener, the activity hands its onActivityResult to invokeCallback, which feeds
 * UMShareAPI, and the UMAuthListener callbacks all end in finish. finish reports success only when
 * both an open id and an access token were found, and clears the listener so a sign-in is reported
 * once.
 */
package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.log.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * QQ 登录授权（经友盟）：QQ 的结果以 onActivityResult 回到发起的 Activity，Activity 把它交给
 * invokeCallback。成功时 IAuthListener 收到 {openId, accessToken}。
 */
public class QQAuth implements IThirdAuth {

    private static final String LOG_TAG = "[QQAuth] ";

    /**
     * Created lazily under getInstance's lock and reused for every sign-in.
     */
    private static QQAuth sInstance;

    /** Weak, so the singleton does not keep a closed screen alive. */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private IAuthListener mListener;

    public static synchronized QQAuth getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new QQAuth();
        }
        // Each call replaces the stored activity, so isThirdAppInstalled and invokeCallback use
        // the latest caller's activity.
        sInstance.mActivity = new WeakReference<>(activity);
        return sInstance;
    }

    private QQAuth() {
    }

    @Override
    public boolean isThirdAppInstalled() {
        Activity activity = mActivity.get();
        // Once the activity has been collected this reports QQ as not installed.
        return activity != null && UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
    }

    @Override
    public void auth(Activity activity, IAuthListener listener) {
        mActivity = new WeakReference<>(activity);
        // A second auth before the first has finished replaces the listener, so the first listener
        // is never called.
        mListener = listener;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Takes "openid", falling back to "uid" when it is empty; the token reads
                // "accessToken", then "access_token". A null map counts as failure.
                String openId = data == null ? null : firstNotEmpty(data.get("openid"), data.get("uid"));
                String accessToken = data == null ? null : firstNotEmpty(data.get("accessToken"), data.get("access_token"));
                if (StringUtils.isEmpty(openId) || StringUtils.isEmpty(accessToken)) {
                    Logger.d2(LOG_TAG, "[onComplete] no openid or token!");
                    finish(null);
                    return;
                }
                finish(new String[]{openId, accessToken});
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.d2(LOG_TAG, "[onError] " + (t != null ? t.getMessage() : ""));
                finish(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancel is reported as a failure, since IAuthListener has no separate cancel.
                finish(null);
            }
        });
    }

    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
        Activity activity = mActivity.get();
        if (activity != null) {
            // When the activity has already been collected the result is dropped here, and the
            // listener hears nothing.
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void finish(String[] result) {
        // The listener is taken and cleared before it is called, so a repeated callback finds null
        // and returns, and the listener may start a new auth from inside its callback.
        IAuthListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onAuthSuccess(result);
        } else {
            listener.onAuthFailure();
        }
    }

    private static String firstNotEmpty(String first, String second) {
        // The second value is returned even when it is empty too, so ("", null) gives null.
        return StringUtils.isNotEmpty(first) ? first : second;
    }
}
