/*
 * Wraps one PostEntity in a public field that the constructor sets.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.channel.PostEntity;

public class ChannelPostFinishEvent {

    public PostEntity postInfo;

    public ChannelPostFinishEvent(PostEntity postInfo) {
        this.postInfo = postInfo;
    }
}
