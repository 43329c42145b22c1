/*
 * One page of users plus the string cursor and flag for the next page.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class UserInfoListEntity {
    public List<UserInfoEntity> users;
    public String context;//分页cursor
    public boolean hasMore;
}
