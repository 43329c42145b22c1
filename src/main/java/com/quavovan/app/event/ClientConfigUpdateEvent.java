/*
 * Declares an empty class whose type alone carries its meaning.
 */
package com.quavovan.app.event;

public class ClientConfigUpdateEvent {
}
