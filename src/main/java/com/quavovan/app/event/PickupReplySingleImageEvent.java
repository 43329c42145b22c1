/*
 * Holds an image path given to its only constructor, plus a talker id and an event id that are
 * filled in later through setters. Until those setters run, talker stays 0 and eventId stays null,
 * so readers must allow for these defaults.
 */
package com.quavovan.app.event;

// 电台回复图片事件
public class PickupReplySingleImageEvent {

    // 回复对象
    private long talker;

    private String eventId;

    private String imageUrlPath;

    public long getTalker() {
        return talker;
    }

    public void setTalker(long talker) {
        this.talker = talker;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public PickupReplySingleImageEvent(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }
}
