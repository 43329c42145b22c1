/*
 * Holds a single double mp value that the constructor sets.
 */
package com.quavovan.app.event;

public class RefreshMpCountEvent {

    public double mp;

    public RefreshMpCountEvent(double mp) {
        this.mp = mp;
    }
}
