package com.quavovan.app.message.entity;

/**
 * Media of a private chat message. resourceType: 3 audio, 5 image, 7 video. Gift messages reuse
 * resourceName and resourceCount for the gift name and count.
 */
public class PrivateChatResourceMsg {
    public int resourceType;
    public String resourceUrl;
    public long resourceDuration;
    public String coverUrl;
    public int width;
    public int height;
    public String resourceName;
    public long resourceCount;
}
