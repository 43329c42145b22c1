package com.quavovan.app.data.entity;

/**
 * Current user's intimacy summary; compare rank with -1 before treating it as a position.
 */
public class IntimacyInfoResultEntity {

    /**
     * intimacyLevel : 0
     * rank : -1
     */

    public int intimacyLevel;
    public long rank;         // 当前用户的 亲密度排名 ，若没有排名，返回 -1
}
