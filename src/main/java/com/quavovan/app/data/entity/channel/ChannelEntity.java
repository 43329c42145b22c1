/*
 * Serializable channel record with title, icon, timestamps, newest-activity counts and a
 * system-fixed flag.
 */
package com.quavovan.app.data.entity.channel;

import java.io.Serializable;

public class ChannelEntity implements Serializable {
    public long id;
    public String title;
    public String description;
    public String icon;
    public long lastUpdateTime;
    public long createTime;
    public long newestTimestamp;
    /**
     * Pairs with newestTimestamp; ChannelNumEntity carries the same pair keyed by id.
     */
    public long newestCount;
    public boolean sysFix;////是否系统固定频道 (true:官方；false:一般)
}
