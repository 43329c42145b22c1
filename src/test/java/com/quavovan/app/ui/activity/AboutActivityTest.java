/*
 * Builds the about screen under Robolectric and checks the version text, the package name, the
 * agreement link and the debug-only row. The first screen is built with the application's default
 * flags, and its debug row is hidden. The test then sets FLAG_DEBUGGABLE on the shared
 * ApplicationInfo and builds a second screen. That screen adds a debug suffix to the package name
 * and shows a row that opens system settings.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page shows the version and package and opens the agreement; its debug row only in a debug build. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndPackageAndOpensTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class)).setup().get();
        assertEquals("1.0.0  -1", ((TextView) about.findViewById(R.id.build_version)).getText().toString());
        assertEquals("com.quavovan.app", ((TextView) about.findViewById(R.id.tv_pkg_name)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.debug).getVisibility());

        about.findViewById(R.id.tv_agreement).performClick();
        // getNextStartedActivity removes and returns the next recorded start, so each click's
        // Intent is read once and is gone for later checks.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", next.getStringExtra("url"));

        // This changes the application's ApplicationInfo in place, so only screens built after
        // this line see the debuggable flag; the first screen keeps what it showed during setup.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AboutActivity debug = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class)).setup().get();
        assertEquals("com.quavovan.app debug", ((TextView) debug.findViewById(R.id.tv_pkg_name)).getText().toString());
        assertEquals(View.VISIBLE, debug.findViewById(R.id.debug).getVisibility());
        debug.findViewById(R.id.debug).performClick();
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
