/*
 * Carries the unread counts for system notifications and for interactions, plus the context for
 * paging the system list.
 */
package com.quavovan.app.data.entity;

public class SysMessageUnreadCountEntity {
    public String unreadSystemNotificationContext; // 系统通知上下文；用于系统通知列表分页查询；
    public int unreadSystemNotificationCount;  // 系统通知：未读消息数
    public int unreadInteractCount;     // 互动消息：未读消息数
}
