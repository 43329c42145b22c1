/*
 * Turns on API debug mode with the system settings switch, which also sends the user to log in
 * again. After login, the profile settings must show the share template tester and the about debug
 * line. The tester refuses scene id 0 with a toast and starts nothing. For scene 1 with template 1
 * it starts the poster screen flagged for test. That screen renders the template with the user's
 * invite code and, unlike a real share, neither finishes nor starts another screen.
 */
package com.quavovan.app.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.SettingActivity;
import com.quavovan.app.ui.activity.SystemSettingActivity;
import com.quavovan.app.ui.activity.task.TaskListActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** In API debug mode the settings offer the share-template tester, which builds the chosen poster. */
public class ShareSceneInputActivityTest extends BackendTest {

    @Test
    public void debugSettingsOpenTheTesterWhichShowsTheChosenTemplate() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the hidden system settings switch the API to debug mode
        Navigator.getInstance().gotoSystemSetting(host);
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((CompoundButton) system.findViewById(R.id.sbtn_api)).setChecked(true);
        // The switch sets the static ApiLogic.isApiDebug, and the settings screen read later is
        // expected to reflect it.
        assertTrue(ApiLogic.isApiDebug);
        // ...and send the user to log in again
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The login follows the switch, and its uid is used to fetch the invite code the poster
        // must show.
        long uid = login("13800000001", "secret1").accountInfo.uid;
        Navigator.getInstance().gotoMyProfileSetting(host);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Both debug entries are expected to be visible while isApiDebug is set.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_test_share).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_about_debug).getVisibility());
        settings.findViewById(R.id.ll_test_share).performClick();
        ShareSceneInputActivity tester = Robolectric.buildActivity(ShareSceneInputActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // scene 0 is refused on the spot
        ((EditText) tester.findViewById(R.id.et_scene_id)).setText("0");
        tester.findViewById(R.id.btn_action).performClick();
        // The id is checked before any screen is built, so the toast shows and no intent is
        // started.
        assertEquals("id非法", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tester).getNextStartedActivity());
        waitFor(() -> true); // clicks are taken one per frame

        // scene 1, template 1: the second template is built and only shown
        ((EditText) tester.findViewById(R.id.et_scene_id)).setText("1");
        ((EditText) tester.findViewById(R.id.et_template_id)).setText("1");
        tester.findViewById(R.id.btn_action).performClick();
        Intent intent = shadowOf(tester).getNextStartedActivity();
        // The extra_for_test flag is what puts the poster screen in its render-only mode, which
        // the last checks confirm.
        assertTrue(intent.getBooleanExtra("extra_for_test", false));
        ShareSceneCreateActivity poster = Robolectric.buildActivity(ShareSceneCreateActivity.class, intent).setup().get();
        String code = server.getInviteCode(uid);
        // The poster fills in the code only after loading it, so the test waits for it before
        // comparing the full text.
        waitFor(() -> TaskListActivityTest.texts(poster.findViewById(R.id.vg_container)).contains("Code: " + code));
        // The whole container text is pinned, so nothing but that template's two lines, each
        // followed by the separator, may appear.
        assertEquals("Lin invites you|Code: " + code + "|", TaskListActivityTest.texts(poster.findViewById(R.id.vg_container)));
        // Sleeping 1.5 s and then draining the looper gives any delayed finish or share a chance
        // to fire, and neither may happen in test mode.
        Thread.sleep(1500);
        waitFor(() -> true);
        assertFalse(poster.isFinishing());
        assertNull(shadowOf(poster).getNextStartedActivity());
    }
}
