/*
 * Holds a single int count, set by the constructor and read directly.
 */
package com.quavovan.app.event;

public class FeedNewMsgCountEvent {

    public int count;     // 新内容消息总数

    public FeedNewMsgCountEvent(int count) {
        this.count = count;
    }
}
