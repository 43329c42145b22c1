/*
 * Follows a withdrawal from the wallet screen. A first attempt without WeChat bound is refused
 * with a toast. Binding then goes through the WeChat entry screen until the server stores a code.
 * A second attempt reopens the screens, picks the 1 yuan offer and must pass the real-name
 * certification screen before the server takes the money. openFromWallet repeats the navigation
 * from the wallet and waits for the four offers; withdraw picks an offer and presses the button
 * once the click window has passed.
 */
package com.quavovan.app.ui.activity.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.wxapi.WXEntryActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletWithdrawActivityTest extends BackendTest {

    @Test
    public void withdrawsToBoundWechat() throws Exception {
        login("13800000001", "secret1"); // 3.50 yuan, no WeChat bound
        Application app = RuntimeEnvironment.getApplication();
        WalletWithdrawActivity activity = openFromWallet(app);
        withdraw(activity, 0);
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());

        // Binding starts the WeChat entry activity, which is built here from the started intent so
        // that its flow reaches the server.
        click(activity.findViewById(R.id.iv_bind_wechat));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> server.getWechatCode(1001) != null);

        // back later: bound (and so followed) WeChat, the first-time amount 1 yuan among the offers
        activity = openFromWallet(app);
        GridView grid = (GridView) activity.findViewById(R.id.gv_item_list);
        // GridView creates its children lazily, so the first cell is inflated straight from the
        // adapter to read its amount.
        assertEquals("1元", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_money)).getText().toString());
        withdraw(activity, 0);
        // The withdrawal asks for certification for a result; its intent is kept so the result can
        // be delivered back to the same request.
        Intent certify = shadowOf(activity).getNextStartedActivityForResult().intent;
        WalletCertificationActivity certification = Robolectric.buildActivity(WalletCertificationActivity.class, certify).setup().get();
        // Submitting with both fields empty is refused first, which checks the name validation.
        click(certification.findViewById(R.id.tv_toolbar_action));
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) certification.findViewById(R.id.et_real_name)).setText("Lin Hai");
        ((EditText) certification.findViewById(R.id.et_identity_num)).setText("110101199001011234");
        click(certification.findViewById(R.id.tv_toolbar_action));
        // The certification's result code and intent are handed to the withdraw screen by hand,
        // and the withdrawal goes on from there.
        shadowOf(activity).receiveResult(certify, shadowOf(certification).getResultCode(), shadowOf(certification).getResultIntent());

        // The lambda below needs an effectively final variable, and activity was reassigned above.
        WalletWithdrawActivity screen = activity;
        waitFor(() -> "2.50".equals(((TextView) screen.findViewById(R.id.tv_money)).getText().toString()));
        // 3.50 minus the 1 yuan offer leaves 2.50, stored as 250 beside the untouched 120 coins.
        assertArrayEquals(new long[]{120, 250}, server.getWallet(1001));
        assertEquals("提现成功！官方将在3-5个工作日内处理您的提现需求，请耐心等候。",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /**
     * Each call starts from a fresh base activity and waits for the wallet's 3.50 before tapping
     * withdraw. The withdraw screen's balance is asserted without waiting, so it must be on screen
     * right after setup, while the grid of offers fills later.
     */
    private static WalletWithdrawActivity openFromWallet(Application app) throws Exception {
        Navigator.getInstance().gotoMyWallet(Robolectric.buildActivity(Activity.class).setup().get());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> "3.50".equals(((TextView) wallet.findViewById(R.id.tv_money_count)).getText().toString()));
        wallet.findViewById(R.id.vg_withdraw).performClick();
        WalletWithdrawActivity activity = Robolectric.buildActivity(WalletWithdrawActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("3.50", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gv_item_list);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        return activity;
    }

    private static void withdraw(WalletWithdrawActivity activity, int item) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_item_list);
        // The offer is picked by position, and the position is passed again as the row id.
        grid.performItemClick(null, item, item);
        // the button takes one click per 5 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.findViewById(R.id.iv_withdraw).performClick();
    }
}
