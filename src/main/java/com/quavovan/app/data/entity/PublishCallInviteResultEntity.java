/*
 * The receive count is a boxed Long, so it stays null when not set.
 */
package com.quavovan.app.data.entity;

public class PublishCallInviteResultEntity {
    public Long receiveCount; // 收到招募的人数
}
