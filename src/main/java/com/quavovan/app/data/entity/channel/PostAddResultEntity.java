/*
 * Result of adding a post: the channel id and new post id.
 */
package com.quavovan.app.data.entity.channel;

public class PostAddResultEntity {
    public long channelId;
    public long postId;
}
