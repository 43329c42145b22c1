/*
 * Holds one page of interaction messages, with paging context and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class InteractMsgListEntity {
    public List<InteractMsgEntity> list;
    public String context;
    public boolean hasMore;
}
