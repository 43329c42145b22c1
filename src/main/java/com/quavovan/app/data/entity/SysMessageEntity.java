/*
 * Describes one system notification: its id, begin and end times, jump URL and page code, content
 * and creation time.
 */
package com.quavovan.app.data.entity;

public class SysMessageEntity {
    public long notificationId;
    public long beginTime;
    public long endTime;
    public String jumpUrl;   //跳转的url
    public String content;
    public int jumpPage; // 1-首页接口通知 - 跳首页 ;   2-仁慈通知 - 跳个人页
    public long createTime;
}
