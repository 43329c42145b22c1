/*
 * Box state: an int show flag, time until next activation, a reward token and reward info.
 */
package com.quavovan.app.data.entity.box;

import com.quavovan.app.data.entity.RewardInfoEntity;

public class BoxInfoEntity {
    public int isShowBox;
    public long nextActiveRemainTime;
    public String receiveRewardToken;
    public RewardInfoEntity rewardInfo;
}
