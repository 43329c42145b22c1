/*
 * Drives the wallet screen end to end against the test backend. After logging in as the user with
 * 120 coins and 3.50 yuan, it opens the wallet through the navigator and waits for the balances to
 * load. It then exchanges all coins through the confirm dialog and checks the screen, the toast,
 * the server's stored wallet and the new history row. A second exchange attempt, now with zero
 * coins, must show the minimum-coins message instead of a confirm.
 */
package com.quavovan.app.ui.activity.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyWalletActivityTest extends BackendTest {

    @Test
    public void showsWalletAndExchangesCoins() throws Exception {
        login("13800000001", "secret1"); // 120 coins, 3.50 yuan
        Application app = RuntimeEnvironment.getApplication();
        // The navigator needs a running activity to start from; the intent it fires is then taken
        // from the application shadow to build the real wallet screen.
        Navigator.getInstance().gotoMyWallet(Robolectric.buildActivity(Activity.class).setup().get());
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Balances arrive asynchronously from the backend, so the test waits for them instead of
        // asserting at once.
        waitFor(() -> "120".equals(text(activity, R.id.tv_coin_count)));
        assertEquals("3.50", text(activity, R.id.tv_money_count));
        assertEquals("兑换比例：1金币 = 0.01元", text(activity, R.id.tv_exchange_rate));

        activity.findViewById(R.id.vg_exchange).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定将120金币兑换成1.20元零钱吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // 120 coins at 0.01 yuan each add 1.20 to 3.50, giving 4.70, and the coins drop to 0.
        waitFor(() -> "4.70".equals(text(activity, R.id.tv_money_count)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.tv_coin_count));
        // The server keeps the wallet as coins and money in hundredths of a yuan, so {0, 470} is 0
        // coins and 4.70 yuan.
        assertArrayEquals(new long[]{0, 470}, server.getWallet(1001));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_item_list);
        waitFor(() -> ((MyWalletActivity.ItemListAdapter) list.getAdapter()).getData().size() == 1);
        // A RecyclerView creates no row views until it is measured and laid out, so the history
        // row's text views exist only after these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("coins exchanged", text(activity, R.id.tv_source_desc));
        assertEquals("-120 coins +1.20", text(activity, R.id.tv_change_detail));

        // fewer than 10 coins: a message instead of an exchange
        activity.findViewById(R.id.vg_exchange).performClick();
        assertEquals("金币满10个才能兑换零钱",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /**
     * findViewById returns the first view with that id in the activity's hierarchy, which for a
     * list-row id is the first row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
