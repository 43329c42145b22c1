package com.quavovan.app.message.entity;

/**
 * A system notice pushed by the server; it has the fields of a stored SysMessage.
 */
public class SysRingMsg {
    public long notificationId;
    public String content;
    public long jumpPage;
    public String jumpUrl;
    public long beginTime;
    public long endTime;
    public long createTime;
}
