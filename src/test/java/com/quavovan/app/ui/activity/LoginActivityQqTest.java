/*
 * Drives QQ sign-in twice through the login screen against the test backend. The first run must
 * end on the invite-code screen with a new account whose nickname and avatar the server made. The
 * second run must end on the home screen with the same uid. The two runs share only the stored
 * login and the server's state.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.user.RegisterInputInviteCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sign-in by QQ: the first QQ sign-in registers (on to the invite code), the next one logs the same account in and goes home. */
public class LoginActivityQqTest extends BackendTest {

    @Test
    public void qqLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity first = qqSignIn();
        assertEquals(RegisterInputInviteCodeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        long uid = AuthManager.getLoginedUserUid(app);
        // A new QQ account is named from its uid, so uid 1004, for example, would give "qq_1004".
        assertEquals("qq_" + uid, server.getUserInfo(uid).nickName);
        assertTrue(server.getUserInfo(uid).avatarUrl.endsWith(".jpg"));

        LoginActivity again = qqSignIn();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Because the uid is unchanged, the second sign-in found the existing account rather than
        // registering another.
        assertEquals(uid, AuthManager.getLoginedUserUid(app));
    }

    /**
     * Each call builds a fresh host and login screen, and the login intent comes from Navigator as
     * the app builds it.
     */
    private static LoginActivity qqSignIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoLogin(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The QQ button is found by position: the auth box's second child is the button row, and
        // that row's second child is clicked. Reordering the layout changes which sign-in is
        // tested.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) login.findViewById(R.id.third_auth_box)).getChildAt(1);
        click(buttons.getChildAt(1));
        // The login screen finishes once sign-in has been answered, and the caller then reads
        // which screen it started.
        waitFor(login::isFinishing);
        return login;
    }
}
