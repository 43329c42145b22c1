/*
 * Starts XiaoMiPushActivity as a tapped notification would, first logged out and then logged in,
 * and checks which screen it forwards to.
 */
package com.quavovan.app.ui.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavovan.app.BackendTest;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A tapped Mi push notification opens home when logged in, else the login screen. */
public class XiaoMiPushActivityTest extends BackendTest {

    /**
     * Builds the push screen with a title and a summary, checks that it finishes at once, and
     * returns the class name of the next activity started from the application.
     */
    private static String open(Application app) {
        Intent notice = new Intent(app, XiaoMiPushActivity.class)
                .putExtra("title", "New reply").putExtra("summary", "Bo replied");
        XiaoMiPushActivity activity = Robolectric.buildActivity(XiaoMiPushActivity.class, notice).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenLoggedOutAndHomeWhenLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(), open(app));
        login("13800000001", "secret1");
        assertEquals(HomeActivity.class.getName(), open(app));
    }
}
