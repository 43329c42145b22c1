/*
 * Runs registration from the login screen's toolbar action against the test server. It first
 * checks that the agreement link opens the bundled agreement page. It then checks that an already
 * registered mobile is refused and its field cleared. A new mobile, typed with spaces, moves the
 * screen to its second step, where a wrong SMS code is refused without creating an account. The
 * right code must finish the screen, open the invite-code screen, store the login and its token,
 * and allow a login with the chosen password.
 */
package com.quavovan.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen: used-mobile check, SMS code, password; the agreement page. */
public class RegisterActivityTest extends BackendTest {

    @Test
    public void registerByPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoLogin(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.tv_toolbar_action));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        click(register.findViewById(R.id.tv_agreement));
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));

        EditText phone = (EditText) register.findViewById(R.id.et_phone);
        phone.setText("13800000001");
        click(register.findViewById(R.id.btn_next));
        // 13800000001 is the mobile other tests log in with, so it is already registered. The
        // toast says the number is in use, and the field must then be empty.
        waitFor(() -> "手机号码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", phone.getText().toString());

        // The mobile is typed with spaces, but the server is later queried as "13900000009", so
        // the spaces are stripped before the number is sent.
        phone.setText("139 0000 0009");
        click(register.findViewById(R.id.btn_next));
        // vg_step_two turns visible only after the number passes the check, and the resend button
        // tapped next belongs to that step.
        waitFor(() -> register.findViewById(R.id.vg_step_two).getVisibility() == View.VISIBLE);
        click(register.findViewById(R.id.tv_resend));
        waitFor(() -> server.getSmsCode("13900000009", 1) != null);
        String code = server.getSmsCode("13900000009", 1);

        ((EditText) register.findViewById(R.id.et_password)).setText("pass123");
        ((EditText) register.findViewById(R.id.et_verify_code)).setText("x" + code);
        click(register.findViewById(R.id.tv_register));
        waitFor(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        // A uid of 0 from the server means no account was created by the refused attempt.
        assertEquals(0, server.getUid("13900000009"));

        ((EditText) register.findViewById(R.id.et_verify_code)).setText(code);
        click(register.findViewById(R.id.tv_register));
        // The screen finishes on success and starts the invite-code screen, which is checked next.
        waitFor(register::isFinishing);
        assertEquals(RegisterInputInviteCodeActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        long uid = server.getUid("13900000009");
        // The stored login uid must equal the uid the server assigned to the new mobile.
        assertEquals(uid, AuthManager.getLoginedUserUid(app));
        assertNotNull(AuthManager.getToken(app));
        // The new password logs in.
        assertEquals(uid, (long) login("13900000009", "pass123").accountInfo.uid);
    }
}
