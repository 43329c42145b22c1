package com.quavovan.app.data.entity;

/**
 * Response wrapper for the WeChat binding check, a single int flag.
 */
public class BindWechatStatusEntity {
    public int bindWechatStatus; // 1 已绑定微信；0 微信未绑定   都是99级以上会返回
}
