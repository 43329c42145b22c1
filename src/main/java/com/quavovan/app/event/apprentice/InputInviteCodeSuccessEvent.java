/*
 * An empty class, so its instances carry no data beyond their type.
 */
package com.quavovan.app.event.apprentice;

public class InputInviteCodeSuccessEvent {

}
