/*
 * One day's sign-in reward: day, amount, type, whether received, and tips text.
 */
package com.quavovan.app.data.entity.task;

/**
 * 每天的签到实体
 */
public class SignInDayEntity {

    public int day;
    public int rewardCount;
    public int rewardType;
    public boolean receivedReward;

    public String rewardCountTips;

}
