/*
 * Runs a WeChat login through the SDK. auth stores a listener and a fresh state string, marks the
 * login as in progress in UserCacheManager, and sends a SendAuth request. The answer arrives later
 * as an Intent in invokeCallback, which has the SDK parse it and passes the outcome to finish.
 * finish clears the flag, the listener and the state before it notifies anyone. One instance
 * serves the whole app.
 */
package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.log.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录授权：向微信发 SendAuth 请求，微信把结果交给 wxapi.WXEntryActivity，再由它调
 * invokeCallback 交回这里。成功时 IAuthListener 收到 {授权 code}，由服务端换取用户信息。
 */
public class WXAuth implements IThirdAuth {

    private static final String LOG_TAG = "[WXAuth] ";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String SCOPE = "snsapi_userinfo";
    private static final int ERR_OK = 0;

    private static WXAuth sInstance;

    private final IWXAPI mApi;
    private IAuthListener mListener;
    private String mState;

    /**
     * Lazily creates the singleton. The first caller's activity is used only for its application
     * context; activities passed in later calls are ignored.
     */
    public static synchronized WXAuth getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WXAuth(activity);
        }
        return sInstance;
    }

    private WXAuth(Activity activity) {
        mApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
    }

    @Override
    public boolean isThirdAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    @Override
    public void auth(Activity activity, IAuthListener listener) {
        mListener = listener;
        // The response echoes this state back. For example, a request sent at millis 1000 carries
        // "wx_login_1000", and onResp drops any answer whose state differs.
        mState = "wx_login_" + System.currentTimeMillis();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = mState;
        // Tells WXEntryActivity that the coming answer belongs to a login.
        UserCacheManager.getInstance().isWeixinLoginProcessing = true;
        // On a false return the failure is reported at once, which also clears the in-progress
        // flag.
        if (!mApi.sendReq(req)) {
            Logger.d2(LOG_TAG, "[auth] fail to send auth request!");
            finish(null);
        }
    }

    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
        // handleIntent is called only for a non-null Intent. When the Intent is null or the SDK
        // does not handle it, the pending login is reported as failed.
        boolean handled = data != null && mApi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // An answer to another (older) request, failed or not, is not taken as this login's.
                if (resp instanceof SendAuth.Resp && mState != null
                        && !mState.equals(((SendAuth.Resp) resp).state)) {
                    Logger.d2(LOG_TAG, "[onResp] ignore answer with mismatched state");
                    return;
                }
                // Only an auth response with errCode equal to ERR_OK yields a code. Any other
                // response type or error code is reported as a failure.
                if (resp instanceof SendAuth.Resp && resp.errCode == ERR_OK) {
                    finish(((SendAuth.Resp) resp).code);
                    return;
                }
                Logger.d2(LOG_TAG, "[onResp] auth failed, errCode=" + resp.errCode);
                finish(null);
            }
        });
        if (!handled) {
            finish(null);
        }
    }

    /**
     * Ends the pending sign-in: success with code, failure when code is null.
     */
    private void finish(String code) {
        UserCacheManager.getInstance().isWeixinLoginProcessing = false;
        // The listener is detached before it is called. A second finish, for example from the same
        // answer delivered twice, finds null and returns without notifying anyone.
        IAuthListener listener = mListener;
        mListener = null;
        mState = null;
        if (listener == null) {
            return;
        }
        if (code != null) {
            listener.onAuthSuccess(new String[]{code});
        } else {
            listener.onAuthFailure();
        }
    }
}
