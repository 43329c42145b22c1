/*
 * Wraps one private chat message with a base type and subtype pair.
 */
package com.quavovan.app.data.entity;

public class PrivateChatMsgWrapperEntity {
    public int baseType;
    public int subType;
    public PrivateChatMsgEntity msg;
}
