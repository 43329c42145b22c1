/*
 * Declares a class with only an empty constructor and no state.
 */
package com.quavovan.app.event;

// token过期事件
public class TokenInvalidEvent {
    public TokenInvalidEvent() {
    }
}
