/*
 * Result wrapper holding a list of full channel records.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class ChannelListResultEntity {
    public List<ChannelEntity> channels;
}
