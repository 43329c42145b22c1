/*
 * Describes a gift catalogue entry with its price, images, type and timestamps, plus the current
 * user's held count and an expend time.
 */
package com.quavovan.app.vo;

public class GiftVO {

    public int id;
    public String name;
    public String description;
    public int price;
    public int unit;
    public String imgUrl;
    public String imgGifUrl;
    public int type;
    public int subType;
    public long createTime;
    public long lastUpdateTime;
    public int status;


    public int myCount;
    public int giftExpendTime;
}
