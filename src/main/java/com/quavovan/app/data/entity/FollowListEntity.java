package com.quavovan.app.data.entity;

import java.util.List;

/**
 * Paged followed users; the fields described above live in each UserInfoEntity.
 */
public class FollowListEntity {

    /**
     * uid : 关注的人uid
     * nickName : 关注的人的昵称
     * avatarUrl : 关注的人的头像
     * age : 关注的人的年龄
     * topic : 关注的人的个性
     */

    public String context;
    public boolean hasMore;
    public List<UserInfoEntity> users;
}
