/*
 * Holds one boolean, isPayed, fixed by the constructor in a public field.
 */
package com.quavovan.app.event;

public class PayCallbackEvent {
    public boolean isPayed;

    public PayCallbackEvent(boolean isPayed) {
        this.isPayed = isPayed;
    }
}
