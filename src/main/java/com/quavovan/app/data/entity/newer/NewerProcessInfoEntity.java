/*
 * Holds a current step, two money amounts and a lowest-version string as plain fields, and
 * toString renders all four on one line.
 */
package com.quavovan.app.data.entity.newer;

public class NewerProcessInfoEntity {

    // 当前步骤
    public int curStep;
    // 已奖励现金
    public long rewardMoney;
    // 其他人拆红包的现金总价
    public long otherRewardMoney;

    // 最低版本号
    public String lowestVersion;



    /**
     * Wraps lowestVersion in single quotes, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "NewerProcessInfoEntity{" +
                "curStep=" + curStep +
                ", rewardMoney=" + rewardMoney +
                ", otherRewardMoney=" + otherRewardMoney +
                ", lowestVersion=\'" + lowestVersion + '\'' +
                '}';
    }
}
