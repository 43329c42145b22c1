/*
 * Paged post list that reset returns to a first-page state.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

/**
 * 主要用于标记数据列表滑动到底部后再加载
 */

public class PostListPageEntity {
    public List<PostEntity> list;//列表数据
    public String context;//分页cursor
    public boolean hasMore;//是否还有更多
    /**
     * Clears the list in place, so other holders see it empty; a null context with hasMore true
     * restarts loading from the top.
     */
    public void reset(){
        if(list!=null){
            list.clear();
        }
        hasMore = true;
        context = null;
    }
}
