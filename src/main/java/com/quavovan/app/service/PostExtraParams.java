/*
 * Serializable holder for optional post attributes that PostService passes as an Intent extra and
 * copies field by field into the new PostEntity.
 */
package com.quavovan.app.service;

import java.io.Serializable;

public class PostExtraParams implements Serializable {
    /**
     * 频道id
     */
    public long channelId;

    /**
     * 根帖子id,root post id
     */
    public long rootPostId;

    /**
     * 被回复的帖子id
     */
    public long parentPostId;

    public long relatedId;

    /**
     * 帖子标题
     */
    public String title;

    /**
     * 语音的波形数据
     */
    public String waveData;

    /**
     * 发帖人是否匿名
     */
    public int isAnonymous;

    /**
     * 是否显示地址
     */
    public int isShowLocation;

}
