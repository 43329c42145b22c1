/*
 * Stand-in for the Umeng share SDK (not served): the base of a platform's share handler, as
 * UMShareAPI.getHandler returns it.
 */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class UMSSOHandler {

    public abstract void onCreate(Context context, PlatformConfig.Platform platform);

    /** Sends the share to the platform; the answer comes back to listener. */
    public abstract void share(Activity activity, SHARE_MEDIA platform, UMShareListener listener);
}
