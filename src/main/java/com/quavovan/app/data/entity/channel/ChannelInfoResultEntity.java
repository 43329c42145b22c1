/*
 * Channel detail result: the channel plus whether the caller follows its owner.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelInfoResultEntity {
    public ChannelEntity channel;
    public boolean isFollowChannelOwner;
}
