/*
 * Holds one page of posts related to a room, with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

public class RoomRelatedPostsResultEntity {
    public List<PostEntity> list;
    public String context;
    public boolean hasMore;
}
