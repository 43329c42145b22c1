/*
 * An empty class with no fields; only its type carries meaning.
 */
package com.quavovan.app.event.newer;

public class NewerAutoPlayEvent {

}
