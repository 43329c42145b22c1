/*
 * Holds a single int count, set by the constructor and read directly.
 */
package com.quavovan.app.event;

public class RefreshSysMsgUnreadCountEvent {

    public int count;

    public RefreshSysMsgUnreadCountEvent(int count) {
        this.count = count;
    }
}
