/*
 * Stand-in for Umeng's WeChat share handler (not served). There is no WeChat app here, so a
 * share plays WeChat's part: it keeps the share's callback and starts the app's
 * <package>.wxapi.WXEntryActivity with a "done" answer (errCode 0) in the WeChat SDK's bundle
 * keys. That activity passes the intent to getWXApi().handleIntent and the answer to
 * getWXEventHandler().onResp, which reports it to the waiting UMShareListener
 * (0 result, -2 cancel, other error).
 */
package com.umeng.weixin.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.weixin.umengwx.BaseReq;
import com.umeng.weixin.umengwx.BaseResp;
import com.umeng.weixin.umengwx.IWXAPIEventHandler;
import com.umeng.weixin.umengwx.WXApi;

public class UmengWXHandler extends UMSSOHandler {

    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private final WXApi wxApi = new WXApi();
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            // Requests started from WeChat's side carry nothing for a share to answer.
        }

        @Override
        public void onResp(BaseResp resp) {
            UMShareListener listener = pendingListener;
            SHARE_MEDIA platform = pendingPlatform;
            pendingListener = null;
            pendingPlatform = null;
            if (listener == null) {
                return;
            }
            if (resp.errCode == ERR_OK) {
                listener.onResult(platform);
            } else if (resp.errCode == ERR_USER_CANCEL) {
                listener.onCancel(platform);
            } else {
                listener.onError(platform, new Throwable("weixin share error " + resp.errCode + " " + resp.errStr));
            }
        }
    };

    @Override
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        // The real handler registers the app id with WeChat here; the stand-in answers shares
        // itself and needs neither.
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra("_wxapi_command_type", 2);
        intent.putExtra("_wxapi_baseresp_errcode", ERR_OK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public WXApi getWXApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
