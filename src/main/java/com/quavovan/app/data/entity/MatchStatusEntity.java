package com.quavovan.app.data.entity;

/**
 * Which match entry to show; showMode is one of the three strings noted beside it.
 */
public class MatchStatusEntity {

    /**
     * showMode : matchIcon
     * rank : 1
     */

    public String showMode; // matchIcon: 匹配icon 100级以下使用； mercyIcon：万人都500级以上使用； none：不显示
    public long rank;// 排名  0：不显示
    @Override
    public String toString() {
        return "MatchStatusEntity{" +
                "showMode='" + showMode + '\'' +
                ", rank=" + rank +
                '}';
    }
}
