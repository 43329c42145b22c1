/*
 * Carries one RewardInfoEntity, which holds a reward type code and a count.
 */
package com.quavovan.app.data.entity;

/**
 * 动态分享返回
 */
public class PostShareResultEntity {
    public RewardInfoEntity rewardInfo; // 分享获得的奖励信息
}
