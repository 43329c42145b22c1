/*
 * Holds one chat message row as public fields, which code may read and write directly or through
 * the matching getters and setters; these do nothing more than read or assign. After the empty
 * constructor, id is null and every primitive is zero or false: status 0 is not the sending value
 * 1, and an unlockPrice of 0 is not negative, so under the price rule below such a row counts as
 * locked until a negative price is set. The full constructor fills all twenty-four columns in one
 * call.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * One private-chat message stored on the device (table "ChatMessage", see ChatMessageDao). The
 * chat list shows it through ChatMessageVO, which is copied from it by field name; the two stay
 * separate classes because the view model keeps ids and uids boxed while the direction check
 * (senderUid == localUid) needs them as primitives.
 */
public class ChatMessage {

    /**
     * Null until the row is inserted; AUTOINCREMENT assigns it.
     */
    public Long id;

    /**
     * A separate value from id: id is the local row key, while this value groups the row with the
     * other messages of its chat.
     */
    public long conversationId;

    /**
     * The server's message id; unset while a local message is still sending.
     */
    public String msgId;

    /**
     * Example: account 7 receiving a message from user 9 stores senderUid 9 and localUid 7, and
     * account 7 sending stores 7 in both.
     */
    public long senderUid;

    /**
     * The account this row belongs to; equal to senderUid for sent messages.
     */
    public long localUid;

    /**
     * 1 text, 2 image, 3 video, 4 audio, 6 red packet, 7 exchange, 101 gift, 102 chat action, 103 chat invite, 104 mp donation.
     */
    public int contentType;

    public int resourceType;

    public String resourceUrl;

    public long resourceDuration;

    public String coverUrl;

    public int resourceWidth;

    public int resourceHeight;

    public String resourceName;

    public long resourceCount;

    public String content;

    public String subContent;

    public long createTime;

    /**
     * A negative price means the message is not locked.
     */
    public int unlockPrice;

    /**
     * A true boolean, unlike hasPaid below, which is kept as an int.
     */
    public boolean randomMsg;

    /**
     * 1 while sending.
     */
    public int status;

    /**
     * An int, so checks must compare it with a value rather than test it as a boolean.
     */
    public int hasPaid;

    /**
     * identity and relativeIdentity are boxed and may be null; unboxing either without a check
     * throws NullPointerException.
     */
    public Long identity;

    public Long relativeIdentity;

    /**
     * Primitive, so a row without a relation reads 0 here, never null.
     */
    public long relatedId;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves id null, which the insert needs so that AUTOINCREMENT assigns the key.
     */
    public ChatMessage() {
    }

    /**
     * Assigns each argument to the field of the same name and checks none of them, so a wrong
     * value, such as a non-null id that clashes with an existing row, only shows up when the row
     * is written.
     */
    public ChatMessage(Long id, long conversationId, String msgId, long senderUid, long localUid, int contentType, int resourceType, String resourceUrl, long resourceDuration, String coverUrl, int resourceWidth, int resourceHeight, String resourceName, long resourceCount, String content, String subContent, long createTime, int unlockPrice, boolean randomMsg, int status, int hasPaid, Long identity, Long relativeIdentity, long relatedId) {
        this.id = id;
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.senderUid = senderUid;
        this.localUid = localUid;
        this.contentType = contentType;
        this.resourceType = resourceType;
        this.resourceUrl = resourceUrl;
        this.resourceDuration = resourceDuration;
        this.coverUrl = coverUrl;
        this.resourceWidth = resourceWidth;
        this.resourceHeight = resourceHeight;
        this.resourceName = resourceName;
        this.resourceCount = resourceCount;
        this.content = content;
        this.subContent = subContent;
        this.createTime = createTime;
        this.unlockPrice = unlockPrice;
        this.randomMsg = randomMsg;
        this.status = status;
        this.hasPaid = hasPaid;
        this.identity = identity;
        this.relativeIdentity = relativeIdentity;
        this.relatedId = relatedId;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public long getLocalUid() {
        return localUid;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getResourceDuration() {
        return resourceDuration;
    }

    public void setResourceDuration(long resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getResourceWidth() {
        return resourceWidth;
    }

    public void setResourceWidth(int resourceWidth) {
        this.resourceWidth = resourceWidth;
    }

    public int getResourceHeight() {
        return resourceHeight;
    }

    public void setResourceHeight(int resourceHeight) {
        this.resourceHeight = resourceHeight;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public long getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(long resourceCount) {
        this.resourceCount = resourceCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Example under the price rule: -1 leaves the message unlocked, while 0 and 5 both mark it
     * locked.
     */
    public int getUnlockPrice() {
        return unlockPrice;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    /**
     * Named with get rather than is, matching the other accessors.
     */
    public boolean getRandomMsg() {
        return randomMsg;
    }

    public void setRandomMsg(boolean randomMsg) {
        this.randomMsg = randomMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(int hasPaid) {
        this.hasPaid = hasPaid;
    }

    /**
     * May return null; see the note on the field.
     */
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

    public long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

}
