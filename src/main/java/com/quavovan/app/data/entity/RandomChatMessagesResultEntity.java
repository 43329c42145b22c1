/*
 * Wraps a list of wrapped private chat messages returned for random chat.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class RandomChatMessagesResultEntity {
    public List<PrivateChatMsgWrapperEntity> list;
}
