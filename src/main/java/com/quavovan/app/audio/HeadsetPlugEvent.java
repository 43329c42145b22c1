package com.quavovan.app.audio;

/**
 * Posted on the EventBus when a wired headset is plugged in or pulled out.
 */
public class HeadsetPlugEvent {

    public final boolean plugged;

    public HeadsetPlugEvent(boolean plugged) {
        this.plugged = plugged;
    }
}
