/*
 * Wraps a UserInfoEntity in a public field. toString labels it as account= and prints the entity's
 * own toString, or null.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.UserInfoEntity;

public class UpdateAccountEvent {

    public UserInfoEntity userInfoEntity;

    public UpdateAccountEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    @Override
    public String toString() {
        return "UpdateAccountEvent{" +
                "account=" + userInfoEntity +
                '}';
    }
}
