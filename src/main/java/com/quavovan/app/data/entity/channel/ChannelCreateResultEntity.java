/*
 * Result of creating a channel: only the new channel id.
 */
package com.quavovan.app.data.entity.channel;

//频道创建
public class ChannelCreateResultEntity {
    public long channelId;
}
