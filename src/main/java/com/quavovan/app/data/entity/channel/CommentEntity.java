/*
 * One comment whose replies list holds more comments of the same type, forming a tree; ids, times
 * and counts are boxed and may be null.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class CommentEntity {

    /**
     * 评论ID
     */
    public Long cmtId;
    /**
     * 评论正文
     */
    public String content;
    /**
     * 评论时间
     */
    public Long createTime;

    /**
     * 回复数目
     */
    public Integer replyCount;
    /**
     * 打赏数目
     */
    public Integer giftCount;

    /**
     * 回复列表
     */
    public List<CommentEntity> replies;

    public Long uid;//用户id
    public String nickName;//昵称
    public String avatarUrl;//头像
}
