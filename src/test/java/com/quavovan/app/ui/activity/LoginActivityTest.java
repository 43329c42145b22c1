package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in by phone and password; the token is kept, sent with later requests and dropped when the server no longer takes it. */
public class LoginActivityTest extends BackendTest {

    @Test
    public void phoneLoginKeepsTokenForLaterRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoLogin(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_write_phone);
        EditText password = (EditText) login.findViewById(R.id.password);

        // A password under 5 characters is refused before anything is sent.
        phone.setText("13800000001");
        password.setText("abc");
        click(login.findViewById(R.id.login_button));
        assertEquals(app.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());

        // A wrong password: the server's answer is shown, nothing is stored.
        password.setText("wrong-pass");
        click(login.findViewById(R.id.login_button));
        waitFor(() -> "wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AuthManager.getLoginedUserUid(app));

        password.setText("secret1");
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        long uid = server.getUid("13800000001");
        assertEquals(uid, AuthManager.getLoginedUserUid(app));
        assertNotNull(AuthManager.getToken(app));
        assertEquals(uid, LogicFactory.getUserLogic(app).loadLocalAccount().getUid().longValue());

        // A later request that needs the login goes through with the stored token.
        assertEquals("Lin", ((Account) refresh()).getNickName());

        // The server drops the token: the next request answers -1003 and the app forgets it.
        server.expireToken(uid);
        assertEquals(-1003, refresh());
        assertNull(AuthManager.getToken(app));
        assertEquals(0, AuthManager.getLoginedUserUid(app));
    }

    private static Object refresh() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).refreshUserInfo(new LogicCallback<Account>() {
            @Override
            public void onFinish(Account data) {
                result.set(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                result.set(errCode);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
