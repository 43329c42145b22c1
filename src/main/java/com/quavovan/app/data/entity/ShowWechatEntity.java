/*
 * Holds a wechat string together with two boxed long amounts, needDd and totalDd.
 */
package com.quavovan.app.data.entity;

public class ShowWechatEntity {
    public String wechat;
    public Long needDd;
    public Long totalDd;
}
