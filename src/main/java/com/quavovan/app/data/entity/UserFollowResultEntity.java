/*
 * Carries the reward info, a type code and a count, from a follow response.
 */
package com.quavovan.app.data.entity;

public class UserFollowResultEntity {
    public RewardInfoEntity rewardInfo;
}
