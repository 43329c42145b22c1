/*
 * Starts the home screen as a logged-in user and opens the Mine tab. That shows the welfare popup
 * and stores today's date under show_task_fuli_date. Tapping the popup's share button closes it
 * and starts the apprentice list.
 */
package com.quavovan.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeStart;
import com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity;
import com.quavovan.app.util.DateUtil;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The daily welfare popup on the Mine tab leads to the apprentice centre. */
public class TaskFuliDialogTest extends BackendTest {

    @Test
    public void mineTabShowsTheWelfarePopupOnceADayAndItOpensApprentices() throws Exception {
        login("13800000001", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = HomeStart.start();
        // No date is stored yet, which is the state in which the popup may show.
        assertEquals("", PreferenceUtils.getString("show_task_fuli_date", ""));

        home.findViewById(R.id.layout_tab_mine).performClick();
        // The wait is for a popup that holds the share button, not just for any popup.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_share) != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The stored date is today's date as formatted by DateUtil.
        assertEquals(DateUtil.formatDate(new Date()), PreferenceUtils.getString("show_task_fuli_date", ""));

        // The started-activity queue is drained so that the next entry read below can only come
        // from the popup tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started before
        }
        popup.getContentView().findViewById(R.id.iv_share).performClick();
        assertFalse(popup.isShowing());
        assertEquals(ApprenticeListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
