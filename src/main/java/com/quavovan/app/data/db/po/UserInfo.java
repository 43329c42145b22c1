/*
 * Holds one account's local markers in private fields with plain accessors. uid is the key and is
 * boxed, so after the empty constructor it is null until setUid runs. The two post ids, the invite
 * code and the sync cursor also start as null, while updateTime starts at 0.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * Per-account local state (table "UserInfo", see UserInfoDao): red-point and tip markers, the
 * cached invite code and the system-message sync cursor.
 */
public class UserInfo {

    private Long uid;
    /**
     * Null means no post is recorded yet; postIdForTip behaves the same way. Unboxing either
     * without a null check throws NullPointerException.
     */
    private Long postIdForRedPoint;
    private Long postIdForTip;
    private String inviteCode;
    /**
     * Stored as a String that this class never parses.
     */
    private String sysMsgContext;
    private long updateTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public UserInfo() {
    }

    /**
     * Assigns each argument to the field of the same name without any check.
     */
    public UserInfo(Long uid, Long postIdForRedPoint, Long postIdForTip, String inviteCode,
                    String sysMsgContext, long updateTime) {
        this.uid = uid;
        this.postIdForRedPoint = postIdForRedPoint;
        this.postIdForTip = postIdForTip;
        this.inviteCode = inviteCode;
        this.sysMsgContext = sysMsgContext;
        this.updateTime = updateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getPostIdForRedPoint() {
        return postIdForRedPoint;
    }

    public void setPostIdForRedPoint(Long postIdForRedPoint) {
        this.postIdForRedPoint = postIdForRedPoint;
    }

    public Long getPostIdForTip() {
        return postIdForTip;
    }

    public void setPostIdForTip(Long postIdForTip) {
        this.postIdForTip = postIdForTip;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSysMsgContext() {
        return sysMsgContext;
    }

    public void setSysMsgContext(String sysMsgContext) {
        this.sysMsgContext = sysMsgContext;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
