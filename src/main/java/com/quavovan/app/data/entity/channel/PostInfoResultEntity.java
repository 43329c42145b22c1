/*
 * Single-post result with the post and an mStatus code.
 */
package com.quavovan.app.data.entity.channel;

public class PostInfoResultEntity {
    public PostEntity post;
    public int mStatus;
}
