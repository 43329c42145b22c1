package com.quavovan.app.logic.upload;

import com.quavovan.app.model.MediaFile;

/**
 * One upload run by a BaseUploadService: the media file, the service's own data for it (e.g. the
 * post being published), its progress and its status.
 */
public class UploadEntity<T> {

    public static final int STATUS_UPLOADING = 0;
    /**
     * Failed or stopped; the upload can be started again with reUpload.
     */
    public static final int STATUS_STOPPED = 1;
    public static final int STATUS_FINISHED = 2;

    private final long id;
    private final MediaFile mediaFile;
    private T data;
    private int percent;
    private int status = STATUS_UPLOADING;

    public UploadEntity(long id, MediaFile mediaFile) {
        this.id = id;
        this.mediaFile = mediaFile;
    }

    public long getId() {
        return id;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 0 to 100.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
