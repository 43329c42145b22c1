/*
 * Exercises the hidden system settings screen with account 1001 logged in. Two rows clear a stored
 * sign-in date and an invite channel, and the API switch moves the app to the test host. Before
 * the screen opens, the cached client config's privilege list is set to null, so that a reload
 * after the switch shows up when the list becomes non-null again. After the switch, the screen
 * must finish, the auth info must be gone, the debug flag must be stored, the host constant must
 * change and LoginActivity must be started.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.common.Constants;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.preference.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hidden system settings switch the API (logging out first) and clear stored marks. */
public class SystemSettingActivityTest extends BackendTest {

    @Test
    public void switchingToTheTestApiLogsOutReloadsTheConfigAndClearsMarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        // The sign-in mark goes into the default preferences and the channel into the separate
        // "system" preferences file, so each clear row is checked against its own store.
        PreferenceUtils.put("show_sign_in_latest_date", "2026-12-17");
        app.getSharedPreferences("system", Context.MODE_PRIVATE).edit().putString("invite_channel", "abc").commit();
        ApiLogic apiLogic = LogicFactory.getApiLogic(app);
        // This works only because getClientConfig hands back the same object that is read at the
        // end of the test.
        apiLogic.getClientConfig().mercyPrivilegeDefs = null;

        ActivityController<SystemSettingActivity> controller = Robolectric.buildActivity(
                SystemSettingActivity.class, new Intent(app, SystemSettingActivity.class)).setup();
        SystemSettingActivity settings = controller.get();
        settings.findViewById(R.id.ll_clear_signin).performClick();
        // Gives the main thread a turn between the two row clicks, since the screen takes clicks
        // one per frame.
        waitFor(() -> true);
        settings.findViewById(R.id.ll_clear_channel).performClick();
        assertFalse(PreferenceUtils.getPreferences().contains("show_sign_in_latest_date"));
        assertFalse(app.getSharedPreferences("system", Context.MODE_PRIVATE).contains("invite_channel"));

        ((CompoundButton) settings.findViewById(R.id.sbtn_api)).setChecked(true);
        waitFor(settings::isFinishing);
        assertNull(AuthManager.getInstance(app).getAuthInfo());
        assertTrue(apiLogic.isApiDebug());
        assertTrue(PreferenceUtils.getBoolean("api_debug_mode", false));
        // REMOTE_API_HOST is a static field that the switch rewrites, so any code reading it after
        // this point gets the test host.
        assertEquals("https://test-api.example/", Constants.REMOTE_API_HOST);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // with the api.host setting the test API is the stand-in too: its client config arrives
        waitFor(() -> apiLogic.getClientConfig().mercyPrivilegeDefs != null);
        // Being non-null is not enough; the reloaded list must also hold entries.
        assertFalse(apiLogic.getClientConfig().mercyPrivilegeDefs.isEmpty());
    }
}
