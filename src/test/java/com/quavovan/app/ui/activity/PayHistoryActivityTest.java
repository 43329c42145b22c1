/*
 * Places an order through the pay logic, then opens the payment history from the wallet's toolbar
 * action. It checks that the history's single row shows that order's number, amount and status,
 * and that the copy button puts the number on the clipboard. The order number read from the pay
 * callback links the two halves.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.wallet.MyWalletActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayHistoryActivityTest extends BackendTest {

    @Test
    public void listsOrdersFromWallet() throws Exception {
        login("13800000002", "secret2");
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<GivingResultEntity> giving = new AtomicReference<>();
        // Only success is recorded here. An error leaves the reference empty, so the wait below
        // never sees an order.
        LogicFactory.getPayLogic(app).givingOne(1001, 1, 200, "", new LogicCallback<GivingResultEntity>() {
            @Override
            public void onFinish(GivingResultEntity result) {
                giving.set(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> giving.get() != null);
        // The number is kept to compare with both the listed row and the copied clipboard text.
        String orderNo = giving.get().orderResult.order.orderNo;

        // The wallet is opened from a throwaway host, and its intent is taken from the
        // application's started-activity queue.
        Navigator.getInstance().gotoMyWallet(Robolectric.buildActivity(Activity.class).setup().get());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The toolbar action is the only way into the history here, so the next assertion also
        // checks where it leads.
        wallet.findViewById(R.id.tv_toolbar_action).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), next.getComponent().getClassName());
        PayHistoryActivity activity = Robolectric.buildActivity(PayHistoryActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_pay_list);
        // The adapter fills in the background, and the wait ends once exactly the one order placed
        // above is in its data.
        waitFor(() -> ((PayHistoryActivity.PayHistoryAdapter) list.getAdapter()).getData().size() == 1);
        // Measuring and laying out the list binds its rows, so the row views looked up next exist.
        // The 480 by 2000 bounds leave room for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // findViewById on the activity returns the first view with each id, which here is the only
        // row.
        assertEquals("订单号：" + orderNo, text(activity, R.id.tv_order_no));
        assertEquals("reward 2.00", text(activity, R.id.tv_money));
        assertEquals("unpaid", text(activity, R.id.tv_status));

        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold the bare order number, without the label prefix shown in the
        // row.
        assertEquals(orderNo, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
