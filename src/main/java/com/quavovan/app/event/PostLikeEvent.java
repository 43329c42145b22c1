/*
 * Holds a post id and an int status, both set by the constructor.
 */
package com.quavovan.app.event;

public class PostLikeEvent {

    public long postId;
    public int status;

    public PostLikeEvent(long postId, int status) {
        this.postId = postId;
        this.status = status;
    }


}
