/*
 * Holds a long count. The no-argument constructor leaves it at 0, the other constructor sets it,
 * and toString prints it.
 */
package com.quavovan.app.event;

public class RefreshUnhandleInCallCountEvent {
    public long count;

    public RefreshUnhandleInCallCountEvent(){
    }

    public RefreshUnhandleInCallCountEvent(long count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "RefreshUnhandleInCallCountEvent{" +
                "count=" + count +
                '}';
    }
}
