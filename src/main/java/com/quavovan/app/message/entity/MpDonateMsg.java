package com.quavovan.app.message.entity;

/**
 * An "mp" sent to a user. bizType "message" marks one sent inside a private chat.
 */
public class MpDonateMsg {

    public String bizType;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long createTime;
}
