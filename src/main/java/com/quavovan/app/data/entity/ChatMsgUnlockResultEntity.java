/*
 * Returns an unlocked message's id together with the details of its media resource.
 */
package com.quavovan.app.data.entity;

/**
 * 消息解锁
 */

public class ChatMsgUnlockResultEntity {
    public String msgId;
    public MessageResourceEntity resourceInfo;  //图片、语音、视频信息
}
