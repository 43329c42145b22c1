/*
 * Pairs a ChatMessage with another user's uid. The field default of 0 is always overwritten by the
 * only constructor.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.db.po.ChatMessage;

// 接受消息事件
public class ChatMessageEvent {
    public long otherUid = 0;    // 与用户会话
    public ChatMessage chatMsg;

    public ChatMessageEvent(long otherUid, ChatMessage chatMsg){
        this.otherUid = otherUid;
        this.chatMsg = chatMsg;
    }
}
