/*
 * One page of recommended channels; its cursor is an object, not a string.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class ChannelRecommendsResultEntity {
    public List<ChannelListItemEntity> list;
    public ChannelContextEntity context;
    public boolean hasMore;
}
