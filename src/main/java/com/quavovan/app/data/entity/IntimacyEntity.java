/*
 * Describes one user's intimacy value, level and percent figure, with a nickname and avatar.
 */
package com.quavovan.app.data.entity;

public class IntimacyEntity {

    public long uid;
    public String nickName;
    public String avatarUrl;
    public long intimacy;
    public int intimacyLevel;
    public int percent;
}
