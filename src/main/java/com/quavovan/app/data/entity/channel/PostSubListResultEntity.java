/*
 * Sub-posts of a post: a pageable newest list and a plain hot list.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class PostSubListResultEntity {
    //本结果包含了最新回复跟随列表和最热回复列表
    public PostListPageEntity newestSubPostsNode;
    public List<PostEntity> hotSubPosts;
}
