/*
 * Returns the conversation id, the message id and a tips string for a message.
 */
package com.quavovan.app.data.entity;

public class MessageResultEntity {
    public long conversationId;
    public String msgId;
    public String tips;
}
