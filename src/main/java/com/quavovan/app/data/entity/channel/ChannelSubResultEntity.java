/*
 * Result of following a channel, returning the channel record.
 */
package com.quavovan.app.data.entity.channel;

//频道关注
public class ChannelSubResultEntity {
    public ChannelEntity channel;
}
