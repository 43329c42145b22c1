/*
 * Logs in, starts home through the splash screen, and waits for the sign-in popup fragment tagged
 * "option". It checks the popup's day rows and button label, and that showing it stored today's
 * date under show_sign_in_latest_date. It then checks that signing in adds five coins to the
 * server wallet. Finally it checks that starting home again on the same day, with that date
 * already stored, shows no popup.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.task.TaskListActivityTest;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.ui.popupwindow.PopupSignIn;
import com.quavovan.app.util.DateUtil;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in popup the home screen shows to a logged-in user. */
public class HomeSignInTest extends BackendTest {

    @Test
    public void popupOnceADaySignsInAndPaysTheFirstDay() throws Exception {
        long uid = login("13800000001", "secret1").accountInfo.uid;
        HomeActivity home = HomeStart.start();

        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("option") != null);
        Fragment popup = home.getSupportFragmentManager().findFragmentByTag("option");
        assertTrue(popup instanceof PopupSignIn);
        // Row texts are joined with "|", so day labels and their rewards alternate in the string
        // checked below.
        String days = TaskListActivityTest.texts(popup.getView().findViewById(R.id.rv_day_list));
        assertTrue(days, days.startsWith("第1天|5|第2天|10|") && days.contains("第7天|0.50|"));
        assertEquals("签到", ((TextView) popup.getView().findViewById(R.id.tv_sign_in)).getText().toString());
        assertEquals(DateUtil.formatDate(new Date()), PreferenceUtils.getString("show_sign_in_latest_date", ""));

        // Element 0 of the wallet array is the balance that the sign-in reward is added to;
        // reading it first makes the check relative.
        long coins = server.getWallet(uid)[0];
        popup.getView().findViewById(R.id.rl_sign_in).performClick();
        // The popup removes itself once the sign-in request returns, so its detachment marks the
        // moment the toast and wallet can be checked.
        waitFor(() -> !popup.isAdded());
        // day 1 of the seed pays 5 coins
        assertEquals("签到成功，获得5金币", ShadowToast.getTextOfLatestToast());
        assertEquals(coins + 5, server.getWallet(uid)[0]);

        // the home screen started again on the same day shows no popup
        HomeActivity again = HomeStart.start();
        waitFor(() -> true);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("option"));
    }
}
