/*
 * Wraps a single RewardInfoEntity, its only field, named rewardInfo.
 */
package com.quavovan.app.data.entity.wallet;

import com.quavovan.app.data.entity.RewardInfoEntity;

public class WalletRewardInfoEntity {

    public RewardInfoEntity rewardInfo;

}
