package com.quavovan.app.data.entity;

/**
 * 分享获得的奖励信息
 */
public class RewardInfoEntity {
    public int rewardType; // 1：明豆 ； 2：经验值
    /**
     * Amount of the unit chosen by rewardType, held as a long.
     */
    public long rewardCount;
}
