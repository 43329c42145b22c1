/*
 * Wraps a PostEntity in a public field that the constructor sets.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.channel.PostEntity;

public class PostCommentSuccessEvent {
    public PostEntity postEntity;

    public PostCommentSuccessEvent(PostEntity postEntity) {
        this.postEntity = postEntity;
    }

}
