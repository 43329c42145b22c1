package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.PostEntity;

/**
 * Like result; post may be null, since it comes only when type is not 2.
 */
public class PostLikeResultEntity {
    public int status; // 0：未点赞 ；1：已点赞
    public PostEntity post; // type != 2 时返回。
}
