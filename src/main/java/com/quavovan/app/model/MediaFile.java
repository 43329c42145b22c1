/*
 * Carries one media file's kind, location, cover, size and duration; being Serializable lets
 * BaseUploadService pass it through a service intent extra, and BaseMediaPickerActivity fills it
 * after a pick.
 */
package com.quavovan.app.model;

import java.io.Serializable;

/**
 * A picked or recorded media file. type: 0 image, 1 video, 2 audio. Before upload path and cover
 * are local files; after upload they hold the URLs the server returned.
 */
public class MediaFile implements Serializable {

    private int type;
    /**
     * After a pick this is the copy in the app's cache, not the picked content Uri.
     */
    private String path;
    /**
     * Set only for a video whose first frame could be read; stays null for images.
     */
    private String cover;
    private int width;
    private int height;
    /**
     * Milliseconds for a video; 0 when the metadata is missing or not a number.
     */
    private long duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", cover='" + cover + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                '}';
    }
}
