package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.user.RegisterInputInviteCodeActivity;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in by WeChat: the WeChat stand-in answers the sign-in with an auth code, the server makes a
 * new account with the WeChat avatar; the app uploads that avatar, completes the register and
 * goes on to the invite-code screen. The same WeChat user signing in again goes home.
 */
public class LoginActivityWechatTest extends BackendTest {

    @Test
    public void wechatLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = wechatSignIn();
        assertEquals(RegisterInputInviteCodeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        long uid = AuthManager.getLoginedUserUid(app);
        assertTrue(uid > 0);
        UserInfoEntity stored = server.getUserInfo(uid);
        assertEquals("wechat_" + uid, stored.nickName);
        // The avatar now is the copy the app uploaded, no longer the WeChat one.
        assertTrue(stored.avatarUrl, stored.avatarUrl.startsWith(server.getBaseUrl() + "files/"));
        assertTrue(stored.avatarUrl, stored.avatarUrl.endsWith(".jpg"));
        assertEquals(1, (int) stored.status);
        assertNotEquals(null, server.getWechatCode(uid));

        // The same WeChat user signs in again: the same account, straight home.
        LoginActivity again = wechatSignIn();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, AuthManager.getLoginedUserUid(app));
    }

    private static LoginActivity wechatSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoLogin(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) login.findViewById(R.id.third_auth_box)).getChildAt(1);
        click(buttons.getChildAt(0));
        Intent wechatAnswer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechatAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer).setup();
        waitFor(login::isFinishing);
        return login;
    }
}
