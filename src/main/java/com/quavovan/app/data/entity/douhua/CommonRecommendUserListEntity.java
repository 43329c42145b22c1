/*
 * Wraps a plain list of HomeUserEntity records in one response object.
 */
package com.quavovan.app.data.entity.douhua;

import java.util.List;

/**
 * 用户列表返回数据
 */
public class CommonRecommendUserListEntity {


    public List<HomeUserEntity> users;
}
