/*
 * Declares a class with only an empty constructor and no state.
 */
package com.quavovan.app.event;

// Player清空事件
public class PlayerClearListEvent {

    public PlayerClearListEvent() {
    }
}
