/*
 * Describes a post action with int action codes, a post type, a post id and an uploading id, kept
 * in private fields behind getters and setters. actionType is a plain int, so any value is
 * accepted, and toString prints all four fields.
 */
package com.quavovan.app.event;

public class ChannelPostEvent {

    /**
     * Return the constants declared below: getActionTypeFinish gives 0 and getActionTypeStart
     * gives 1.
     */
    public static int getActionTypeFinish() {
        return ACTION_TYPE_FINISH;
    }

    public static int getActionTypeStart() {
        return ACTION_TYPE_START;
    }

    /**
     * An unset int is 0, so an event built by the no-argument constructor reads as
     * ACTION_TYPE_FINISH rather than as unset.
     */
    public static final int ACTION_TYPE_START = 1;
    public static final int ACTION_TYPE_FINISH = 0;
    public static final int ACTION_TYPE_DEL = 2;
    public static final int ACTION_TYPE_ERROR = 3;

    private int postType;
    private int actionType;
    private long postId;
    private long uploadingId;    // 本地上传使用的id


    public ChannelPostEvent(){}

    public ChannelPostEvent(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Arguments run postType, actionType, postId, uploadingId. Swapping the first two still
     * compiles, since both are int.
     */
    public ChannelPostEvent(int postType, int actionType, long postId, long uploadingId) {
        this.actionType = actionType;
        this.postType = postType;
        this.postId = postId;
        this.uploadingId = uploadingId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getUploadingId() {
        return uploadingId;
    }

    public void setUploadingId(long uploadingId) {
        this.uploadingId = uploadingId;
    }

    @Override
    public String toString() {
        return "ChannelPostEvent{" +
                "postType=" + postType +
                ", actionType=" + actionType +
                ", postId=" + postId +
                ", uploadingId=" + uploadingId +
                '}';
    }
}
