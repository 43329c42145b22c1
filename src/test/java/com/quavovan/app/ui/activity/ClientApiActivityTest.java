/*
 * Sends browsable VIEW intents with the app's scheme and checks that the manifest routes them to
 * ClientApiActivity, which starts the named screen and finishes. open resolves the handler through
 * the package manager, runs the activity, and returns the next started Intent. It returns null
 * when nothing was started, as happens with a uid that is not a number.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.quavovan.app.ui.activity.user.UserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An outside link handed to the app opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class ClientApiActivityTest {

    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // get(0) takes the first matching activity and throws if none declares a filter for the
        // link.
        String handler = app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name;
        assertEquals(ClientApiActivity.class.getName(), handler);
        ClientApiActivity activity = Robolectric.buildActivity(ClientApiActivity.class, view).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheScreensTheyName() {
        Intent user = open("quavovan://userPage?uid=1002");
        assertEquals(UserPageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1002L, user.getLongExtra("extra_uid", 0));

        // The url parameter is percent-encoded in the link and expected decoded in the extra; the
        // title parameter is not checked.
        Intent web = open("quavovan://webPage?url=https%3A%2F%2Fstatic.app.example%2Fm%2Fwelcome.html&title=hi");
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.app.example/m/welcome.html", web.getStringExtra("url"));

        // Even for a bad uid, open still asserts that the activity finished; it just started
        // nothing.
        assertNull(open("quavovan://userPage?uid=oops"));
    }
}
