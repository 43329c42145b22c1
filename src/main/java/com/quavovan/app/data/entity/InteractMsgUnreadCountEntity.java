/*
 * Pairs an unread notification count with a context string returned alongside it.
 */
package com.quavovan.app.data.entity;

public class InteractMsgUnreadCountEntity {
    public String context;
    public int unreadNotificationCount;
}
