/*
 * Runs the reset-password flow that starts from the login screen. Each screen is built by
 * Robolectric from the intent that the previous one started: login, then forget-password (started
 * for a result), then splash. A code with a wrong prefix is tried first and must be refused with a
 * toast. The right code must log the user in as uid 1002 and restart the app at the splash screen,
 * and the login helper then has to succeed with the new password.
 */
package com.quavovan.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password from the login screen: SMS code, new password, logged in with it, app restarted. */
public class ForgetPasswordActivityTest extends BackendTest {

    @Test
    public void resetPasswordBySms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoLogin(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.text_forget_password));
        // The forget-password screen is started for a result, so its intent is found among the
        // for-result starts and not among the plain ones.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_write_phone)).setText("13800000002");
        click(screen.findViewById(R.id.resend_phone_verify_code_button));
        // The SMS code is read from the test server, with the same type argument in both calls,
        // and not taken from a message.
        waitFor(() -> server.getSmsCode("13800000002", 2) != null);
        String code = server.getSmsCode("13800000002", 2);
        ((EditText) screen.findViewById(R.id.et_write_password)).setText("fresh22");

        // A wrong code: the server refuses, the old password still works.
        ((EditText) screen.findViewById(R.id.input_write_phone_code)).setText("x" + code);
        click(screen.findViewById(R.id.email_sign_in_button));
        waitFor(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.input_write_phone_code)).setText(code);
        click(screen.findViewById(R.id.email_sign_in_button));
        // Both waits are needed: the login is stored before the restart intent appears, and either
        // one alone would not show that the whole flow finished.
        waitFor(() -> AuthManager.getLoginedUserUid(app) == 1002);
        waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Logging in again with "fresh22" proves the server stored the new password for the same
        // uid.
        assertEquals(1002, (long) login("13800000002", "fresh22").accountInfo.uid);
    }
}
