/*
 * Holds a single int count, set by the constructor and read directly.
 */
package com.quavovan.app.event;

public class RefreshInteractMsgUnreadCountEvent {
    public int count;

    public RefreshInteractMsgUnreadCountEvent(int count) {
        this.count = count;
    }
}
