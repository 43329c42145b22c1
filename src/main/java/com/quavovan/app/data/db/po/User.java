/*
 * Stores another user's profile in private fields that are reached only through plain getters and
 * setters. The key is the primitive id, so a User made with the empty constructor has id 0, and
 * its phoneNumber and updateTime are 0 as well, until the setters change them.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * Locally cached profile of another user (table "User", see UserDao), e.g. a chat partner.
 */
public class User {

    private long id;
    private String name;
    /**
     * A String here, while Account keeps sex as an int, so comparing the two needs a conversion.
     */
    private String sex;
    private String avatarUrl;
    /**
     * A long, so it holds the number only as a numeric value.
     */
    private long phoneNumber;
    private long updateTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public User() {
    }

    /**
     * Assigns each argument to the field of the same name without any check.
     */
    public User(long id, String name, String sex, String avatarUrl, long phoneNumber, long updateTime) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.avatarUrl = avatarUrl;
        this.phoneNumber = phoneNumber;
        this.updateTime = updateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
