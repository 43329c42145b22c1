/*
 * Drives SplashActivity twice, then opens the profile row on the settings screen after each start.
 * The first start sends that row to registration, the second to login, and a login sends it to
 * account settings. State carries over between the two start() calls inside the one test method,
 * so the order of the steps is what gives the first start its own answer.
 */
package com.quavovan.app.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.AccountSettingActivity;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.SettingActivity;
import com.quavovan.app.ui.activity.SplashActivity;
import com.quavovan.app.ui.activity.user.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** On the very first start a logged-out user is sent to register before acting; later starts send them to log in. */
public class ActionRouterTest extends BackendTest {

    @Test
    public void firstStartAsksToRegister() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before the first start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        start();
        assertEquals(RegisterActivity.class, openProfileFromSettings());

        start(); // second start: no gate, the profile entry asks for a login
        assertEquals(LoginActivity.class, openProfileFromSettings());

        login("13800000001", "secret1");
        assertEquals(AccountSettingActivity.class, openProfileFromSettings());
    }

    /**
     * Builds and runs the splash through setup, then checks that its first launch goes to
     * HomeActivity.
     */
    private static void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the settings screen the way the app does: the Navigator starts it from a bare host,
     * and the activity is built from that very intent. It then clicks the profile row and turns
     * the started class name back into a Class for comparison.
     */
    private static Class<?> openProfileFromSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoMyProfileSetting(host);
        // Building from the navigator's intent keeps any extras that SettingActivity reads.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(settings.findViewById(R.id.ll_profile));
        return Class.forName(shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
