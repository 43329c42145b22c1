/*
 * Holds one other-user id, a boxed Long that the constructor stores as given, so it may be null.
 */
package com.quavovan.app.event.chat;

public class NewVideoPersonalChatEvent {

    public Long otherUid;

    public NewVideoPersonalChatEvent(Long otherUid){
        this.otherUid = otherUid;
    }

}
