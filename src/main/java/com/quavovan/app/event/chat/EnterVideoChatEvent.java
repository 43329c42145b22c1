/*
 * An empty class whose instances carry nothing except their type.
 */
package com.quavovan.app.event.chat;

public class EnterVideoChatEvent {

}
