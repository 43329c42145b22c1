/*
 * Holds a list of HomeUserEntity records with the hasMore and context fields beside it.
 */
package com.quavovan.app.data.entity.douhua;

import java.util.List;

/**
 * 用户列表返回数据
 */
public class DhRecommendUserListEntity {


    public boolean hasMore;
    public String context;
    public List<HomeUserEntity> list;
}
