/*
 * Holds one opportunity string, set by the constructor in a public field.
 */
package com.quavovan.app.event;

public class TriggerGiftPackEvent {

    public String opportunity;

    public TriggerGiftPackEvent(String opportunity) {
        this.opportunity = opportunity;
    }
}
