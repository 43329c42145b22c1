/*
 * Pairs one gift definition with a count and an income total, as in the sample where a giftCount
 * of 6 goes with a giftIncome of 54.
 */
package com.quavovan.app.data.entity;

public class GiftIncomeDetailEntity  {

    /**
     * gift : {"id":11,"type":1,"subType":0,"name":"玫瑰花","description":"","price":5,"imgUrl":"","imgGifUrl":"","status":1,"createTime":0,"lastUpdateTime":0}
     * giftCount : 6
     * giftIncome : 54
     */

    public GiftEntity gift;
    public long giftCount;
    public long giftIncome;




}
