/*
 * Receives callbacks returned by the WeChat app and routes each one either to the app's login
 * handler or to the Umeng share handler. Login is chosen when the intent extras carry the
 * auth-response state key or the user cache flags a WeChat login in progress. In that case the
 * intent goes to WXAuth and the activity finishes at once. Otherwise the Umeng WeChat handler is
 * fetched and initialised, and the intent is dispatched with this activity as the event handler,
 * so onReq or onResp runs and then finishes the activity.
 */
package com.quavovan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.log.Logger;
import com.quavovan.app.util.thirdauth.IThirdAuth;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.umengwx.BaseReq;
import com.umeng.weixin.umengwx.IWXAPIEventHandler;
import com.umeng.weixin.handler.UmengWXHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG ="[WXEntryActivity] ";

    private static final String WX_LOGIC_EXTRA_KEY = "_wxapi_sendauth_resp_state";

    private IThirdAuth mAuth;

    protected UmengWXHandler umengWXHandler = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();

        // Either condition selects login, so a share callback that arrives while the login flag is
        // still set is also sent to WXAuth.
        if( extras.containsKey(WX_LOGIC_EXTRA_KEY) || UserCacheManager.getInstance().isWeixinLoginProcessing){
            Logger.d2(LOG_TAG,"[onCreate] wx login callback ...");
            mAuth = WXAuth.getInstance(this);
            mAuth.invokeCallback(0,0,getIntent());
            finish();
        }
        else{
            Logger.d2(LOG_TAG,"[onCreate] wx share callback ...");
            //微信分享
            umengWXHandler = (UmengWXHandler) UMShareAPI.get(
                    getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
            umengWXHandler.onCreate(
                    this.getApplicationContext(),
                    PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
            handleShareIntent(getIntent());
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

        Bundle extras = intent.getExtras();

        // Applies the same login-or-share routing as onCreate to the newly delivered intent.
        if( extras.containsKey(WX_LOGIC_EXTRA_KEY) || UserCacheManager.getInstance().isWeixinLoginProcessing){
            Logger.d2(LOG_TAG,"[onCreate] wx login callback ...");
            mAuth = WXAuth.getInstance(this);
            mAuth.invokeCallback(0,0,intent);
            finish();
        }
        else{
            Logger.d2(LOG_TAG,"[onCreate] wx share callback ...");
            // Only the share branch replaces the activity's intent, so later getIntent() calls see
            // the new intent.
            setIntent(intent);
            //微信分享
            umengWXHandler = (UmengWXHandler) UMShareAPI.get(
                    getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
            umengWXHandler.onCreate(
                    this.getApplicationContext(),
                    PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
            handleShareIntent(intent);
        }
	}

    // 把微信回传的 Intent 交给友盟处理
    protected void handleShareIntent(Intent intent) {
        // The WeChat API parses the intent and calls back onReq or onResp on this activity.
        umengWXHandler.getWXApi().handleIntent(intent, this);
    }

    // 处理微信的回调数据
    @Override
    public void onResp(com.umeng.weixin.umengwx.BaseResp resp) {
        // umengWXHandler stays null on the login path, so a response there only finishes the
        // activity. Exceptions from the Umeng handler are swallowed so that finish() still runs.
        if (umengWXHandler != null && resp != null) {
            try {
                umengWXHandler.getWXEventHandler().onResp(resp);
            }
            catch(Exception ex) {
            }
        }
        finish();
    }


    // 处理微信发来的请求
    @Override
    public void onReq(BaseReq req) {
        if (umengWXHandler != null) {
            umengWXHandler.getWXEventHandler().onReq(req);
        }
        finish();
    }

}
