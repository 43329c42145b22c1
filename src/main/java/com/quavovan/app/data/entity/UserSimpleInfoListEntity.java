/*
 * Wraps a plain list of short user records, with no paging cursor.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class UserSimpleInfoListEntity {
    public List<UserSimpleInfoEntity> users;
}
