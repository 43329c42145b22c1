/*
 * Recommendation row for a channel: owner id, icon URL, timestamps and its latest post.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelListItemEntity {
    public long id;
    public String title;
    public long owner;
    public String description;
    public String iconUrl;
    public long createTime;
    public long lastUpdateTime;
    public PostEntity lastPost;
}
