package com.quavovan.app.util.thirdauth;

/**
 * Result of a third-party sign-in. What result holds depends on the platform: WeChat gives
 * {auth code}, QQ gives {openId, accessToken}.
 */
public interface IAuthListener {

    void onAuthSuccess(String[] result);

    void onAuthFailure();
}
