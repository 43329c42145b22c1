/*
 * Stand-in for the Umeng WeChat handler's own WeChat protocol classes (not served): a request
 * WeChat sends to the app.
 */
package com.umeng.weixin.umengwx;

public abstract class BaseReq {

    public String transaction;
}
