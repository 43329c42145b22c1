/*
 * Carries a compact user summary: uid, nickname, avatar, age, sex, one topic and a topics list, a
 * balance, the online flag, a voice signature URL with its duration, and offline tips.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class AccountSimpleEntity {
    public long uid;

    public String nickName;

    public String avatarUrl;

    public int age;

    public int sex;

    public String topic;

    public List<String> topics;

    public long balance;

    /**
     * 已激活：true，未激活：false
     */
    public boolean online;

    public String voiceSignUrl;

    public long voiceSignDuration;

    public String offlineTips;
}
