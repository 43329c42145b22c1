/*
 * Event type with no fields; only its class carries meaning.
 */
package com.quavovan.app.event.app;

public class AppToBackgroundEvent {
}
