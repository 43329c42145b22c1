/*
 * Wraps one MatchInfoEntity under the field name joinedCallInfo.
 */
package com.quavovan.app.data.entity;

public class MatchInfoResultEntity {
    public MatchInfoEntity joinedCallInfo;
}
