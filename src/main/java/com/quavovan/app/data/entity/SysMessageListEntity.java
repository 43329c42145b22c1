/*
 * Holds one page of system notifications, with paging context and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class SysMessageListEntity {
    public List<SysMessageEntity> list;
    public String context;
    public boolean hasMore;
}
