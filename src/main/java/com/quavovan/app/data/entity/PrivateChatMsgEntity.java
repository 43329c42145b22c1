/*
 * Describes one private chat message: the sender, the message and conversation ids, a subtype, an
 * unlock price, the text content and an optional media resource.
 */
package com.quavovan.app.data.entity;

public class PrivateChatMsgEntity {
    public long senderUid;
    public String senderNickname;
    public String senderAvatarUrl;

    public String msgId;
    public int chatMsgType; //消息子类型:  7.送礼提醒 8.聊天提醒  9.匹配提示  10.话题标签
    /**
     * -1 is the value kept when no unlock price is set.
     */
    public int unlockPrice = -1;

    public boolean randomMsg = false;
    public String formerContent;
    public String content;
    public long conversationId;
    public long createTime;

    public MessageResourceEntity resourceInfo;  //图片、语音、视频信息
}
