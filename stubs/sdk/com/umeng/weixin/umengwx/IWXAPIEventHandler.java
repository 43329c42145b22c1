/*
 * Stand-in for the Umeng WeChat handler's own WeChat protocol classes (not served): the app's
 * WXEntryActivity implements this to receive WeChat's requests and answers.
 */
package com.umeng.weixin.umengwx;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
