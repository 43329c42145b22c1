/*
 * Carries one boolean flag, set by the constructor and read through the public field.
 */
package com.quavovan.app.event.remind;

public class IfNeedShowMineTipEvent {

    public boolean needShow;

    public IfNeedShowMineTipEvent(boolean needShow){

        this.needShow = needShow;
    }

}
