/*
 * Invite record naming the sender's id and nickname and the recipient id.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelInviteEntity {
    public long fromUid;
    public String fromNickName;
    public long toUid;
}
