/*
 * Three callbacks: the users returned by a say-hello call, a chat message count, and a successful
 * sign-in entity.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.task.SignInEntity;

import java.util.List;

public interface IHomeView {
    void showSayHelloResultView(List<UserInfoEntity> data);

    void showChatMessageCountView(int count);

    void showSignInSuccessView(SignInEntity signInEntity);
}
