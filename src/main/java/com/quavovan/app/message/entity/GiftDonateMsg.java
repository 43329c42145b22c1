package com.quavovan.app.message.entity;

/**
 * A gift sent to a user. bizType "message" marks a gift sent inside a private chat.
 */
public class GiftDonateMsg {

    public String bizType;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long receiverUid;
    public String giftName;
    public String giftImgUrl;
    public int giftExpendTime;
    public int num;
    public long worth;
    public long worthDy;
    public long otherIncome;
    public long createTime;
}
