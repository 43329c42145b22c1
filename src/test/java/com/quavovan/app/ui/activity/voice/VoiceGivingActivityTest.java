/*
 * Tests the reward screen's WeChat Pay flow, opening VoiceGivingActivity through Navigator as the
 * reward menu item does. Paying without an amount must order nothing. A 5-yuan reward with a
 * message must create an unpaid order and a giving record for the post's author. A second payment,
 * reported paid, must end in the success popup and a credited wallet. The pay helper handles the
 * pay button's click throttle, and waitForPay finds the pay-result activity among the started
 * intents. WXAPIFactory.testPayPaid switches the pay outcome and is reset in a finally block so it
 * does not carry into later tests.
 */
package com.quavovan.app.ui.activity.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.pay.GivingEntity;
import com.quavovan.app.data.entity.pay.PayOrder;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VoiceGivingActivityTest extends BackendTest {

    @Test
    public void rewardsAuthorThroughWechatPay() throws Exception {
        login("13800000002", "secret2");
        Application app = RuntimeEnvironment.getApplication();
        PostEntity post = server.getPosts().stream().filter(p -> p.postId == 1).findFirst().get();
        // The nickname is set because the success popup's title checked at the end is built from
        // it.
        post.nickName = "Lin";
        // as the detail screen's reward menu item does
        Navigator.getInstance().gotoVoiceGiving(Robolectric.buildActivity(Activity.class).setup().get(), post);
        VoiceGivingActivity activity = Robolectric.buildActivity(VoiceGivingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_item_list);

        // no amount picked: nothing is ordered
        activity.findViewById(R.id.iv_pay).performClick();
        assertEquals("请先选择打赏金额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getOrders().isEmpty());

        // 5 yuan with a message; the pay stand-in answers unpaid
        grid.performItemClick(null, 2, 2);
        ((EditText) activity.findViewById(R.id.et_content)).setText("thanks");
        pay(activity);
        // The test waits for WeChat's pay screen before delivering the result, because the order
        // is placed through the server first.
        Intent payIntent = waitForPay(app);
        // Building the entry activity delivers the pay result; an unpaid result shows the failure
        // toast and leaves the order at status 0.
        Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayOrder order = server.getOrders().get(0);
        GivingEntity giving = server.getGiving(order.orderNo);
        // The third grid item is 5 yuan, stored as totalFee "500", in hundredths of a yuan.
        assertEquals("500", order.totalFee);
        assertEquals(0, order.status);
        // The giving record ties the reward to the post's author 1001 and to post 1, together with
        // the typed message.
        assertEquals(1001, giving.receiverUid);
        assertEquals(1, giving.relatedId);
        assertEquals("thanks", giving.content);

        // a test makes WeChat pay: the app polls the order until the stand-in has it paid
        WXAPIFactory.testPayPaid = true;
        try {
            pay(activity);
            Robolectric.buildActivity(WXPayEntryActivity.class, waitForPay(app)).setup();
            // The fragment tagged "option" is the success popup, shown only once polling finds the
            // order paid.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("option") != null);
        } finally {
            WXAPIFactory.testPayPaid = false;
        }
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("option");
        assertEquals("已成功给 Lin 打赏", ((TextView) popup.getView().findViewById(R.id.tv_title)).getText().toString());
        List<PayOrder> orders = server.getOrders();
        assertEquals(2, orders.size());
        // The second order moves to status 3 when paid, while the first keeps status 0.
        assertEquals(3, orders.get(1).status);
        assertEquals(0, orders.get(0).status);
        // The author's second wallet value is expected to be 350 plus the 500 reward, that is 850.
        assertEquals(350 + 500, server.getWallet(1001)[1]);
    }

    private static void pay(VoiceGivingActivity activity) {
        // the pay button takes one click per 2 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.iv_pay).performClick();
    }

    private static Intent waitForPay(Application app) throws Exception {
        // A one-element array lets the lambda hand back the found intent, because a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so started activities other than
        // the pay screen are passed over while polling.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("WXPayEntryActivity"));
        return next[0];
    }
}
