package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * A system notice stored for one account (table "SysMessage", see SysMessageDao). Only the
 * columns listed in SysMessageDao.Properties are stored; the sender and click fields are kept
 * only in memory.
 */
public class SysMessage {

    /**
     * Null until the row is inserted; AUTOINCREMENT assigns it.
     */
    public Long id;

    public long notificationId;

    public long uid;

    public String content;

    /**
     * 1 home notice, 2 mercy notice (opens the own page).
     */
    public int jumpPage;

    public String jumpUrl;

    public long beginTime;

    public long endTime;

    public long createTime;

    /**
     * 1 once read.
     */
    public int status;

    // Not stored: who sent the notice and where a tap leads.
    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    /**
     * Tap target, e.g. "postdetailpage"; clickParams holds its JSON parameters.
     */
    public String clickTo;
    public String clickParams;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public SysMessage() {
    }

    public SysMessage(Long id, long notificationId, long uid, String content, int jumpPage, String jumpUrl, long beginTime, long endTime, long createTime, int status) {
        this.id = id;
        this.notificationId = notificationId;
        this.uid = uid;
        this.content = content;
        this.jumpPage = jumpPage;
        this.jumpUrl = jumpUrl;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(int jumpPage) {
        this.jumpPage = jumpPage;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
