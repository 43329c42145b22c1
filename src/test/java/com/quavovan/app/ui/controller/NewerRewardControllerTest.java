package com.quavovan.app.ui.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeStart;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import androidx.test.platform.app.InstrumentationRegistry;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-user reward steps come back with each counted play and the home screen turns
 * them into the login, confirm, share and complete dialogs, reporting each step to the server.
 */
public class NewerRewardControllerTest extends BackendTest {

    private static Application app;

    /** A post is played through, as the player reports it. */
    private static void play() {
        LogicFactory.getPostLogic(app).incrPostPlayCount(1, 1);
    }

    private static View tdialog(HomeActivity home) {
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("TDialog");
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    private static PopupWindow popup(Callable<Boolean> isIt) throws Exception {
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && isIt.call());
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void stepsLeadFromLoginToTheCompletedReward() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the home screen is made again (as after a rotation)
        HomeActivity first = HomeStart.start();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first);
        HomeActivity home = HomeStart.start();

        // step 2 (not logged in): the first report, pushed by the server and taken once by the
        // screen alive, is let pass; the second opens the login dialog
        assertTrue(PushServiceFactory.pushMessage("NewerProcessMsg", "{\"curStep\":2,\"rewardMoney\":100}"));
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
        assertTrue(first.isDestroyed());
        play();
        PopupWindow login = popup(() -> true);
        assertEquals("1.00", ((TextView) login.getContentView().findViewById(R.id.tv_money)).getText().toString());
        AtomicReference<Object> account = new AtomicReference<>();
        LogicFactory.getUserLogic(app).loginByWechat("wx-newer-1", null, new LogicCallback<AccountDataEntity>() {
            public void onFinish(AccountDataEntity data) { account.set(data); }
            public void onError(int errCode, String errMsg) { account.set(errMsg); }
        });
        waitFor(() -> account.get() != null && !login.isShowing());
        long uid = ((AccountDataEntity) account.get()).accountInfo.uid;
        assertEquals(3, server.getNewerStep(uid));

        // step 3: confirm the red pack
        play();
        waitFor(() -> tdialog(home) != null && tdialog(home).findViewById(R.id.iv_confirm) != null);
        assertEquals("1.00", ((TextView) tdialog(home).findViewById(R.id.tv_money)).getText().toString());
        tdialog(home).findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> server.getNewerStep(uid) == 4);

        // step 4: share it to WeChat
        play();
        waitFor(() -> tdialog(home) != null && tdialog(home).findViewById(R.id.vg_share_wechat) != null);
        assertEquals("0.50", ((TextView) tdialog(home).findViewById(R.id.tv_share_money)).getText().toString());
        tdialog(home).findViewById(R.id.vg_share_wechat).performClick();
        waitFor(() -> server.getNewerStep(uid) == 5);
        Intent wechat = shadowOf(app).getNextStartedActivity();
        while (wechat != null && !wechat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity")) {
            wechat = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(wechat != null);

        // step 5: the completed reward; closing it finishes the process and the server pays
        long money = server.getWallet(uid)[1];
        play();
        PopupWindow complete = popup(() -> shadowOf(app).getLatestPopupWindow() != login);
        assertTrue(complete.isShowing());
        complete.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(complete.isShowing());
        waitFor(() -> server.getNewerStep(uid) == 0);
        assertEquals(money + 100, server.getWallet(uid)[1]);
    }
}
