/*
 * Keeps one conversation row as public fields, with plain getters and setters that only read or
 * assign. The other user's nickname and avatar URL are written into the row itself, so they keep
 * the values they had when the row was last written until setOtherNickname or setOtherAvatarUrl
 * changes them. After the empty constructor, id, identity and relativeIdentity are null and every
 * primitive is 0.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * One private-chat conversation of the local account with another user (table "Conversation",
 * see ConversationDao), with the last message shown in the conversation list.
 */
public class Conversation {

    /**
     * Null until the row is inserted; AUTOINCREMENT assigns it.
     */
    public Long id;

    /**
     * A separate value from id: id is the local row key, while this value identifies the chat
     * itself.
     */
    public long conversationId;

    /**
     * The account that owns the row; together with otherUid it names both sides of the chat.
     */
    public long localUid;

    public long otherUid;

    public String otherNickname;

    public String otherAvatarUrl;

    /**
     * A primitive, so a conversation with no last message reads 0 here.
     */
    public long lastMsgId;

    public String lastMsgTips;

    /**
     * A plain int that this class never bounds; setting it back to zero is done through
     * setUnreadCount.
     */
    public int unreadCount;

    public long lastUpdateTime;

    public long createTime;

    /**
     * identity and relativeIdentity are boxed and may be null; unboxing either without a check
     * throws NullPointerException.
     */
    public Long identity;

    public Long relativeIdentity;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves id null so that AUTOINCREMENT assigns it on insert.
     */
    public Conversation() {
    }

    /**
     * Assigns each argument to the field of the same name without any check.
     */
    public Conversation(Long id, long conversationId, long localUid, long otherUid, String otherNickname, String otherAvatarUrl, long lastMsgId, String lastMsgTips, int unreadCount, long lastUpdateTime, long createTime, Long identity, Long relativeIdentity) {
        this.id = id;
        this.conversationId = conversationId;
        this.localUid = localUid;
        this.otherUid = otherUid;
        this.otherNickname = otherNickname;
        this.otherAvatarUrl = otherAvatarUrl;
        this.lastMsgId = lastMsgId;
        this.lastMsgTips = lastMsgTips;
        this.unreadCount = unreadCount;
        this.lastUpdateTime = lastUpdateTime;
        this.createTime = createTime;
        this.identity = identity;
        this.relativeIdentity = relativeIdentity;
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

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getLocalUid() {
        return localUid;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public long getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(long otherUid) {
        this.otherUid = otherUid;
    }

    public String getOtherNickname() {
        return otherNickname;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public String getOtherAvatarUrl() {
        return otherAvatarUrl;
    }

    public void setOtherAvatarUrl(String otherAvatarUrl) {
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastMsgTips() {
        return lastMsgTips;
    }

    public void setLastMsgTips(String lastMsgTips) {
        this.lastMsgTips = lastMsgTips;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getIdentity() {
        return identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public Long getRelativeIdentity() {
        return relativeIdentity;
    }

    public void setRelativeIdentity(Long relativeIdentity) {
        this.relativeIdentity = relativeIdentity;
    }

}
