/*
 * Wraps a Conversation in a public field. toString embeds the conversation's own toString, or null
 * when none was given.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.db.po.Conversation;

// 刷新聊天消息列表
public class RefreshConversationEvent {

    public Conversation conversation;

    public RefreshConversationEvent(Conversation conversation){
        this.conversation = conversation;
    }

    @Override
    public String toString() {
        return "RefreshConversationEvent{" +
                "conversation=" + conversation +
                '}';
    }
}
