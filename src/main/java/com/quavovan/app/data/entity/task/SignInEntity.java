/*
 * Sign-in result fields; isSignIn starts true until incoming data overrides it.
 */
package com.quavovan.app.data.entity.task;

/**
 * 签到
 */
public class SignInEntity {

    public boolean isSignIn = true;

    public String title;
    public int rewardType; //1:金币  2:零钱
    public int rewardCount;   //以单位分为单位

}
