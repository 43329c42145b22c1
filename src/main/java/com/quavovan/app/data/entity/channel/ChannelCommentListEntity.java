package com.quavovan.app.data.entity.channel;

/**
 * Result of channelComment/list. No caller reads its content yet.
 */
public class ChannelCommentListEntity {
}
