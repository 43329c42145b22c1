/*
 * Logs in, opens the mine tab and waits for the money text. It then compares the coins, nickname
 * and signature with what the server holds. It checks that the daily welfare popup is showing and
 * has stored today's date in preferences, then closes it. Finally it taps each entry and checks
 * the activity it starts. open() pairs each click with next(), so started activities are consumed
 * in click order.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.SettingActivity;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity;
import com.quavovan.app.ui.activity.task.TaskListActivity;
import com.quavovan.app.ui.activity.user.UserMercyActivity;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.activity.wallet.MyWalletActivity;
import com.quavovan.app.util.DateUtil;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The mine tab shows the user and the wallet from the stand-in and opens its entries. */
public class MyProfileFragmentTest extends BackendTest {

    @Test
    public void showsProfileAndWalletAndOpensEntries() throws Exception {
        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        View mine = HomeScreens.tab(home, R.id.layout_tab_mine).getView();
        // the stand-in's wallet: 120 coins and 350 cents
        waitFor(() -> "3.50".equals(text(mine, R.id.tv_money)));
        assertEquals(String.valueOf(server.getWallet(1001)[0]), text(mine, R.id.tv_coin));
        assertEquals("Lin", text(mine, R.id.tv_nickname));
        assertEquals("Evening songs", text(mine, R.id.tv_sign));

        // the daily welfare popup, once a day
        PopupWindow fuli = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(fuli.isShowing());
        // The stored date is compared in DateUtil's format, so the check depends on formatting
        // today's date the same way the app does.
        assertEquals(DateUtil.formatDate(new Date()), PreferenceUtils.getString("show_task_fuli_date", ""));
        click(fuli.getContentView().findViewById(R.id.iv_close));
        assertFalse(fuli.isShowing());

        open(mine, R.id.rl_account_profile, UserPageActivity.class);
        open(mine, R.id.vg_mercy, UserMercyActivity.class);
        open(mine, R.id.ll_apprentice, ApprenticeListActivity.class);
        open(mine, R.id.ll_setting, SettingActivity.class);
        open(mine, R.id.ll_community, WebPageActivity.class);
        open(mine, R.id.ll_task, TaskListActivity.class);
        open(mine, R.id.ll_wallet, MyWalletActivity.class);
    }

    /**
     * Clicks one entry and requires the next started activity to be of the given class.
     */
    private static void open(View tab, int entry, Class<?> screen) {
        click(tab.findViewById(entry));
        next(screen);
    }

    /**
     * Assumes the id belongs to a TextView inside the given view.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
