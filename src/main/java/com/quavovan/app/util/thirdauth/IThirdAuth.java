package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

/**
 * 第三方登录授权（微信、QQ）
 */
public interface IThirdAuth {

    /**
     * Whether the platform's app is on the device; sign-in needs it.
     */
    boolean isThirdAppInstalled();

    /**
     * Starts the sign-in; the answer reaches listener once the platform's result is handed to
     * invokeCallback.
     */
    void auth(Activity activity, IAuthListener listener);

    /**
     * Hands the platform's answer (an activity result or the intent of its callback activity)
     * to the pending sign-in.
     */
    void invokeCallback(int requestCode, int resultCode, Intent data);
}
