/*
 * Stand-in for the Umeng WeChat handler's own WeChat protocol classes (not served): reads
 * WeChat's answer from the intent extras (the WeChat SDK's bundle keys) and hands it to the
 * app's IWXAPIEventHandler.
 */
package com.umeng.weixin.umengwx;

import android.content.Intent;
import android.os.Bundle;

public class WXApi {

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null || !extras.containsKey("_wxapi_command_type")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
        resp.errStr = extras.getString("_wxapi_baseresp_errstr");
        resp.transaction = extras.getString("_wxapi_baseresp_transaction");
        handler.onResp(resp);
        return true;
    }
}
