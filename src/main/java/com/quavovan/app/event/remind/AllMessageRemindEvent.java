/*
 * An empty class whose instances hold no state, only their type.
 */
package com.quavovan.app.event.remind;

public class AllMessageRemindEvent {

}
