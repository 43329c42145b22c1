package com.quavovan.app.data.entity;

/**
 * Gift catalogue item as sent by the server. Times are longs; the sample shows 0 for both, and
 * subType 0.
 */
public class GiftEntity  {

    /**
     * id : 11
     * type : 1
     * subType : 0
     * name : 玫瑰花
     * description :
     * price : 5
     * imgUrl :
     * imgGifUrl :
     * status : 1
     * createTime : 0
     * lastUpdateTime : 0
     * myCount : 0
     */

    public int id;
    public int type;
    public String name;
    public String description;
    public int price;
    public int status;
    public long createTime;
    public long lastUpdateTime;

    public int myCount;

    public String imgUrl;

    public String imgGifUrl; // 会有

    public int unit; // 数量,单位  // 送礼物数量单位

    public int giftExpendTime; // 会有

    public int subType;




}
