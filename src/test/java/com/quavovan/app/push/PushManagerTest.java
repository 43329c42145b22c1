/*
 * Checks the push manager against the push service factory's device. At app start the device is
 * registered and tagged with four tags built from the current date. Extra tags are then bound, and
 * obtaining the PushManager instance brings the set back to those four. After that the test checks
 * which account is bound: none after bind(0L), the user's uid after login, and none again after
 * logout completes.
 */
package com.quavovan.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.logic.LogicFactory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app registers with the push service at start, binds the account on login, unbinds on logout. */
public class PushManagerTest extends BackendTest {

    /**
     * Reads the result right after listTags returns, so it relies on the callback having run
     * within that call. On failure the error message is returned in place of the tags.
     */
    private static String tags() {
        AtomicReference<String> tags = new AtomicReference<>();
        PushServiceFactory.getCloudPushService().listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            public void onSuccess(String s) { tags.set(s); }
            public void onFailed(String code, String msg) { tags.set(msg); }
        });
        return tags.get();
    }

    @Test
    public void registersWithTodaysTagsBindsOnLoginAndUnbindsOnLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Date now = new Date();
        // The four tags use the patterns year, year_month, year_week-of-year and year_month_day,
        // all taken from the same Date.
        String[] today = {"prod_mahua_" + new SimpleDateFormat("yyyy").format(now),
                "prod_mahua_" + new SimpleDateFormat("yyyy_MM").format(now),
                "prod_mahua_" + new SimpleDateFormat("yyyy_ww").format(now),
                "prod_mahua_" + new SimpleDateFormat("yyyy_MM_dd").format(now)};
        // registered at start: a message reaches the device, which carries today's release tags
        assertEquals(true, PushServiceFactory.pushMessage("FeedNewMsg", "{}"));
        // The tags are compared as sets, so the order in which the service lists them does not
        // matter.
        assertEquals(new TreeSet<>(Arrays.asList(today)), new TreeSet<>(Arrays.asList(tags().split(","))));

        // an old tag and one of the other environment are dropped on the next sync
        PushServiceFactory.getCloudPushService().bindTag(CloudPushService.DEVICE_TARGET,
                new String[]{"prod_mahua_2001", "dev_mahua_" + new SimpleDateFormat("yyyy").format(now)}, null, null);
        // getInstance is the only call between the extra bind and the check, so it is what
        // restores today's four tags.
        PushManager manager = PushManager.getInstance(app);
        assertEquals(new TreeSet<>(Arrays.asList(today)), new TreeSet<>(Arrays.asList(tags().split(","))));

        // no user: nothing is bound
        manager.bind(0L);
        // A uid of 0 binds no account at all.
        assertNull(PushServiceFactory.getBoundAccount());

        long uid = login("13800000003", "secret3").accountInfo.uid;
        // Logging in alone binds the account as the uid's decimal string.
        assertEquals(String.valueOf(uid), PushServiceFactory.getBoundAccount());

        AtomicReference<Boolean> out = new AtomicReference<>();
        LogicFactory.getUserLogic(app).logout(new com.quavovan.app.logic.LogicCallback<Boolean>() {
            public void onFinish(Boolean result) { out.set(result); }
            public void onError(int code, String msg) { out.set(false); }
        });
        // Logout reports through a callback, so the bound account is checked only after it
        // answers.
        waitFor(() -> out.get() != null);
        assertNull(PushServiceFactory.getBoundAccount());
    }
}
