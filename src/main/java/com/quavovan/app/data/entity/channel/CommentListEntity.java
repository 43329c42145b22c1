/*
 * One page of comments with a string cursor and more-pages flag.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class CommentListEntity {
    public List<CommentEntity> list;
    public String context;
    public boolean hasMore;
}
