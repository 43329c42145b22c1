/*
 * Carries a raw Class reference in a public field that the constructor sets.
 */
package com.quavovan.app.event;

public class CloseActivityEvent {

    public Class aClass;

    public CloseActivityEvent(Class aClass) {
        this.aClass = aClass;
    }
}
