package com.quavovan.app.message.entity;

import com.quavovan.app.common.util.StringUtils;

/**
 * A private chat message received by push. contentType: 1 text, 2 image, 3 video, 4 audio,
 * 101 gift, 103 call invitation, 104 mp. PrivateChatPresenter stores it as a ChatMessage; fields
 * are copied over by name.
 */
public class PrivateChatMsg {

    public long senderUid;
    public String senderNickname;
    public String senderAvatarUrl;

    public String msgId;
    public int contentType;
    /**
     * -1 means no price, so a price of 0 can be told apart.
     */
    public int unlockPrice = -1;
    public boolean randomMsg = false;
    /**
     * Text the local user sent before this message; stored as a separate row.
     */
    public String formerContent;
    public String content;
    public long createTime;
    public long identity;
    public long relativeIdentity;

    public PrivateChatResourceMsg resourceInfo;

    /**
     * Gift rows keep the gift image in resourceUrl, its name in resourceName, the count in
     * resourceCount and the worth in resourceDuration.
     */
    public void fromGiftDonateMsg(GiftDonateMsg msg) {
        senderUid = msg.uid;
        senderNickname = msg.nickName;
        senderAvatarUrl = msg.avatarUrl;
        contentType = 101;
        createTime = msg.createTime;
        resourceInfo = new PrivateChatResourceMsg();
        resourceInfo.resourceUrl = msg.giftImgUrl;
        resourceInfo.resourceName = msg.giftName;
        resourceInfo.resourceCount = msg.num;
        resourceInfo.resourceDuration = msg.worth;
    }

    /**
     * The sender's nickname is the content the mp row shows.
     */
    public void fromMpDonateMsg(MpDonateMsg msg) {
        senderUid = msg.uid;
        senderNickname = msg.nickName;
        senderAvatarUrl = msg.avatarUrl;
        contentType = 104;
        content = msg.nickName;
        createTime = msg.createTime;
    }

    /**
     * The whole invitation is kept as JSON content, which the chat list reads back with
     * ChatInviteMsg.fromJson.
     */
    public void fromChatInviteMsg(ChatInviteMsg msg) {
        senderUid = msg.fromUid;
        senderNickname = msg.fromNickName;
        senderAvatarUrl = msg.fromAvatarUrl;
        contentType = 103;
        content = msg.toJson();
    }

    /**
     * Needs a sender, a content type, and either text or media.
     */
    public boolean isValid() {
        return senderUid > 0 && contentType > 0
                && (StringUtils.isNotEmpty(content) || resourceInfo != null);
    }
}
