/*
 * One liker of a post: user id, avatar and a count.
 */
package com.quavovan.app.data.entity.channel;

public class PostLikerEntity {
    public long uid;//用户id
    public String avatarUrl;
    public int count;
}
