/*
 * Newest timestamp and count for the channel with this id.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelNumEntity {
    public long id;
    public long newestTimestamp;
    public long newestCount;
}
