package com.quavovan.app.audio;

/**
 * Posted on the EventBus after AudioController switched between speaker and earpiece.
 */
public class ChangeAudioModeEvent {
}
