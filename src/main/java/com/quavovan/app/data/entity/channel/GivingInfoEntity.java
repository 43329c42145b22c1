/*
 * Serializable record of one tip: giver id, avatar, amount and an official-source flag.
 * PostEntity.addGivingInfo appends these to a post.
 */
package com.quavovan.app.data.entity.channel;

import java.io.Serializable;

//打赏信息
public class GivingInfoEntity implements Serializable {
    public long uid;
    public long money;
    public String avatarUrl;
    public boolean fromOfficial = false;// 是否来自官方

    public GivingInfoEntity() {
    }

    public GivingInfoEntity(long money) {
        this.money = money;
    }

    public GivingInfoEntity(long uid, String avatarUrl, long money) {
        this.uid = uid;
        this.avatarUrl = avatarUrl;
        this.money = money;
    }
}
