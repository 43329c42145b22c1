/*
 * Result of adding a channel comment: the new comment id and creation time, behind plain getters
 * and setters.
 */
package com.quavovan.app.data.entity.channel;

public class AddChannelCommentEntity {
    private long cmtId;
    private long createTime;

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
