/*
 * Shows three popups on a created and started activity: two on the support fragment manager and
 * one, under a tag, on the framework fragment manager. It then recreates the activity and checks
 * that none of them comes back. The looper is idled after showing and again after recreating, so
 * pending fragment transactions run before the counts are taken.
 */
package com.quavovan.app.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.quavovan.app.data.entity.task.SignInEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Popups the framework makes again (rotation, process restore) without their show() data close. */
@RunWith(RobolectricTestRunner.class)
public class PopupRecreateTest {

    @Test
    public void optionRewardAndPromisePopupsMadeAgainClose() {
        // started, not resumed: the reward popup's two-second close timer runs only while resumed
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).create().start();
        SignInEntity reward = new SignInEntity();
        reward.rewardType = 1;
        reward.rewardCount = 5;
        new PopupSignInSuccess().show(controller.get(), reward);
        new PopupOptionV2().show(controller.get(), Arrays.asList("举报"), index -> { });
        PopupPromiseUser promise = new PopupPromiseUser();
        // mContext is set by hand, since this show() takes only a manager and a tag.
        promise.mContext = controller.get();
        promise.show(controller.get().getFragmentManager(), "promise");
        shadowOf(Looper.getMainLooper()).idle();
        // Two support fragments, the sign-in reward and the option popup; the promise popup sits
        // on the framework manager instead.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(promise.isAdded());

        // recreate() destroys and rebuilds the activity, and the popups restored from saved state
        // must close themselves.
        FragmentActivity again = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(again.getFragmentManager().findFragmentByTag("promise"));
    }
}
