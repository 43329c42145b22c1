/*
 * Event object carrying a chat unread-message total, given in the constructor.
 */
package com.quavovan.app.event;

/**
 * 聊天未读消息总数实体
 */

public class ChatMsgCountEvent {


    public int count;

    public ChatMsgCountEvent(int count) {
        this.count = count;
    }
}
