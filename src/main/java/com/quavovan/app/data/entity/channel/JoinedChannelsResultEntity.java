/*
 * Result wrapper listing the joined channels.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class JoinedChannelsResultEntity {
    public List<ChannelEntity> joinedChannels;
}
