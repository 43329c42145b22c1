/*
 * Wraps a SignInEntity in a public field that the constructor sets.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.task.SignInEntity;

public class SignInSuccessEvent {

    public SignInEntity signInEntity;

    public SignInSuccessEvent(SignInEntity signInEntity) {
        this.signInEntity = signInEntity;
    }

}
