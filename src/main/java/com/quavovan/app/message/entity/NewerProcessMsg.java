/*
 * Push message carrying the current step and rewards of the new-user process. CloudMessageHandler
 * fills it from JSON with Gson, matching by field name, and toEntity converts it to
 * NewerProcessInfoEntity.
 */
package com.quavovan.app.message.entity;

import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;

/**
 * Step of the new-user reward process pushed by the server.
 */
public class NewerProcessMsg {

    public int curStep;
    public long rewardMoney;
    public long otherRewardMoney;
    /**
     * Lowest app version that may handle this step.
     */
    public String lowestVersion;

    /**
     * Copies the four fields one to one into a new entity; this message is left unchanged.
     */
    public NewerProcessInfoEntity toEntity() {
        NewerProcessInfoEntity entity = new NewerProcessInfoEntity();
        entity.curStep = curStep;
        entity.rewardMoney = rewardMoney;
        entity.otherRewardMoney = otherRewardMoney;
        entity.lowestVersion = lowestVersion;
        return entity;
    }

    @Override
    public String toString() {
        // lowestVersion is quoted, so curStep 2 with no version ends in "lowestVersion='null'}".
        return "NewerProcessMsg{" +
                "curStep=" + curStep +
                ", rewardMoney=" + rewardMoney +
                ", otherRewardMoney=" + otherRewardMoney +
                ", lowestVersion='" + lowestVersion + '\'' +
                '}';
    }
}
