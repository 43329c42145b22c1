/*
 * Holds a page of blocked user records, with a context string and a hasMore flag for paging.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class BlackListResultEntity {
    public String context;
    public boolean hasMore;
    public List<UserInfoEntity> list;
}
