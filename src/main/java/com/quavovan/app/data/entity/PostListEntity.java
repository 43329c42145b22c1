package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

/**
 * One page of posts: the list, the cursor for the next page and whether more follow.
 */
public class PostListEntity {

    private List<PostEntity> list;
    private String context;//分页cursor
    private boolean hasMore;//是否还有更多

    public List<PostEntity> getList() {
        return list;
    }

    public String getContext() {
        return context;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
