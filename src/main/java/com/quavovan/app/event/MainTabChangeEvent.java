/*
 * Declares a class with only an empty constructor and no state.
 */
package com.quavovan.app.event;

public class MainTabChangeEvent {

    public MainTabChangeEvent() {
    }


}
