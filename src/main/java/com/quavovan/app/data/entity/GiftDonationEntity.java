/*
 * Records one gift sending: the sender and receiver, the business type and related id, the gift's
 * identity, images and description, and its count, price and worth figures.
 */
package com.quavovan.app.data.entity;

public class GiftDonationEntity {

    public long id;
    public String bizType;
    public long relatedId;
    public long uid;
    public String nickName;
    public String avatarUrl;
    public long receiverUid;
    public int giftId;
    public String giftName;
    public int num;
    public int price;
    public long worth;
    public String giftImgUrl;
    public String giftGifImgUrl;
    public int giftExpendTime;
    public String giftDescription;
    public long worthDy;
    public long otherIncome;
}
