/*
 * Holds an extraInfo string from the constructor and a rewardInfo that stays null until assigned.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.RewardInfoEntity;

public class ShareSuccessEvent {

    public ShareSuccessEvent(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String extraInfo;
    public RewardInfoEntity rewardInfo;

}
