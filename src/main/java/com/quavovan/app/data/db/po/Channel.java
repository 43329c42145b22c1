package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;

/**
 * Locally kept state of one channel (table "Channel", see ChannelDao): the newest post time and
 * count last seen, used to show the channel's new-post count.
 */
public class Channel {

    private long id;
    private String title;
    private long newestTimestamp;
    private long newestCount;
    private long lastUpdateTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Channel() {
    }

    public Channel(long id, String title, long newestTimestamp, long newestCount, long lastUpdateTime) {
        this.id = id;
        this.title = title;
        this.newestTimestamp = newestTimestamp;
        this.newestCount = newestCount;
        this.lastUpdateTime = lastUpdateTime;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNewestTimestamp() {
        return newestTimestamp;
    }

    public void setNewestTimestamp(long newestTimestamp) {
        this.newestTimestamp = newestTimestamp;
    }

    public long getNewestCount() {
        return newestCount;
    }

    public void setNewestCount(long newestCount) {
        this.newestCount = newestCount;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
