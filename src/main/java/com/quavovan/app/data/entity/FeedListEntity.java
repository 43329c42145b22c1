/*
 * Holds one page of posts, with a context string and a hasMore flag for requesting further pages.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

public class FeedListEntity {
    public List<PostEntity> list;
    public String context;
    public boolean hasMore;
}
