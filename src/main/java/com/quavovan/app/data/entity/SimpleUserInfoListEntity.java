/*
 * Wraps a list of user info records; the list is null until assigned.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class SimpleUserInfoListEntity {
    public List<UserInfoEntity> list;
}
