/*
 * Holds a chat message in display form. It carries a list row type, a time-separator text, and the
 * message, sender and resource fields that from() copies from a stored ChatMessage. The helper
 * predicates read lock, payment and content kind straight from those fields.
 */
package com.quavovan.app.vo;

import com.quavovan.app.common.util.ObjectCopyUtil;
import com.quavovan.app.data.db.po.ChatMessage;

public class ChatMessageVO{
    /**
     * Sender row types are even and each local type is its sender value plus one, e.g.
     * TYPE_SENDER_IMG 4 and TYPE_LOCAL_IMG 5. The separator (1) and system tips (100) fall outside
     * both series.
     */
    public static final int TYPE_SEPARATOR = 1;

    // sender
    public static final int TYPE_SENDER_TEXT = 2;
    public static final int TYPE_SENDER_IMG = 4;
    public static final int TYPE_SENDER_VIDEO = 6;
    public static final int TYPE_SENDER_GIFT = 8;
    public static final int TYPE_SENDER_VIDEO_CHAT = 10;
    public static final int TYPE_SENDER_AUDIO = 12;
    public static final int TYPE_SENDER_CHAT_INVITE = 14;
    public static final int TYPE_SENDER_MP = 16;
    public static final int TYPE_SENDER_RED_PACK = 18;
    public static final int TYPE_SENDER_POST_VOICE = 20;

    // local
    public static final int TYPE_LOCAL_TEXT = 3;
    public static final int TYPE_LOCAL_IMG = 5;
    public static final int TYPE_LOCAL_VIDEO = 7;
    public static final int TYPE_LOCAL_GIFT = 9;
    public static final int TYPE_LOCAL_VIDEO_CHAT = 11;
    public static final int TYPE_LOCAL_AUDIO = 13;
    public static final int TYPE_LOCAL_CHAT_INVITE = 15;
    public static final int TYPE_LOCAL_MP = 17;
    public static final int TYPE_LOCAL_RED_PACK = 19;
    public static final int TYPE_LOCAL_POST_VOICE = 21;

    public static final int TYPE_SYSTEM_TIPS= 100;

    /**
     * A new instance is a separator row until a caller sets another type.
     */
    public int type = TYPE_SEPARATOR;


    public String timeSeparatorContent = "";

    public int status;

    public long id;

    public Long conversationId;

    public long createTime;

    public String content;

    public String coverUrl;

    public long resourceDuration;

    public String resourceName;

    public int resourceCount;

    public int hasPaid = 0;

    public String resourceUrl;

    public int resourceType;

    public String senderAvatarUrl;

    public int resourceWidth;

    public int resourceHeight;

    public Long senderUid;

    public Long localUid;

    public int unlockPrice;

    public int contentType;

    public long relatedId;

    public boolean randomMsg = false;

    public String senderNickname;

    public String msgId;

    public String subContent;

    public static ChatMessageVO from(ChatMessage po) {
        // Copying is delegated to ObjectCopyUtil with this class as the target type, and its
        // result is returned as is.
        ChatMessageVO vo = ObjectCopyUtil.copyObject(po, ChatMessageVO.class);
        return vo;
    }


    /**
     * Zero counts as locked: only a negative unlockPrice reports false, so a price left at the
     * default 0 reads as locked.
     */
    public boolean isLock() {
        return unlockPrice >= 0;
    }

    /**
     * Any positive hasPaid means paid; the default 0 and negative values do not.
     */
    public boolean isPaid() {
        return  hasPaid > 0;
    }

    public boolean isVideo() {
        return contentType == 3;

    }

    public boolean isImg() {
        return contentType == 2;
    }

    public boolean isGift() {
        return contentType == 101;
    }
}
