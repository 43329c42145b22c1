/*
 * Describes a joined call: the other user's id, name and avatar, the remaining time, the call id
 * and the call type.
 */
package com.quavovan.app.data.entity;

public class MatchInfoEntity {
    public long otherUid;
    public String otherNickName;
    public String otherAvatarUrl;
    public long remainTime;
    public long callId;
    public String callType;
}
