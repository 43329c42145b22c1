/*
 * One channel member: user id, nickname and avatar URL.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelMemberEntity {
    public long uid;
    public String nickName;
    public String avatarUrl;
}
