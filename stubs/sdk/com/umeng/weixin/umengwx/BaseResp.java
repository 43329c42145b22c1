/*
 * Stand-in for the Umeng WeChat handler's own WeChat protocol classes (not served): WeChat's
 * answer to a share, read from the intent that starts the app's WXEntryActivity.
 */
package com.umeng.weixin.umengwx;

public class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
