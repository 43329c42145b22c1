/*
 * Plain list of posts with no paging data.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class PostListResultEntity {
    public List<PostEntity> posts;
}
