/*
 * Result wrapper carrying the hot answerers as short user records.
 */
package com.quavovan.app.data.entity.api;

import com.quavovan.app.data.entity.UserSimpleInfoEntity;

import java.util.List;

public class HotAnswererListResultEntity {
    public List<UserSimpleInfoEntity> hotAnswerers;
}
