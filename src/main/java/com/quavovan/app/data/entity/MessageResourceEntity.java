/*
 * Describes a message's media resource: its URL, cover, duration, width and height, and a type
 * code.
 */
package com.quavovan.app.data.entity;

public class MessageResourceEntity {
    public long resourceDuration;
    public String resourceUrl;
    public String coverUrl;
    public int resourceType;  //3 音频 5 图片 7 视频
    public int width;
    public int height;
}
