/*
 * Result of submitting an invite code, carrying a RewardInfoEntity.
 */
package com.quavovan.app.data.entity.apprentice;

import com.quavovan.app.data.entity.RewardInfoEntity;

public class AccountInputInviteCodeResultEntity {
    public RewardInfoEntity rewardInfo;
}
