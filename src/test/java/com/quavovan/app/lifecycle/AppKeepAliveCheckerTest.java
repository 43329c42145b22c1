package com.quavovan.app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavovan.app.BackendTest;
import com.quavovan.app.preference.PrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/** The checker the app starts refreshes the logged-in user's last-active time on its first tick (10 s). */
public class AppKeepAliveCheckerTest extends BackendTest {

    /** Taken before Robolectric creates the app (and so starts the checker's 10 s delay). */
    private static long beforeAppStart;

    @BeforeClass
    public static void markAppStart() {
        beforeAppStart = System.currentTimeMillis();
    }

    @Test
    public void refreshesTheLastActiveTimeWhileLoggedIn() throws Exception {
        long started = System.currentTimeMillis();
        assertEquals(0, PrefUtil.getLong("account_refresh_active_check_time", 0));
        long uid = login("13800000002", "secret2").accountInfo.uid;
        assertEquals(0, server.getActiveRefreshes(uid));
        // the first tick comes 10 s after start (on a slow start it may find no login yet: then the next, 60 s on)
        while (server.getActiveRefreshes(uid) == 0) {
            assertTrue("no refresh", System.currentTimeMillis() - started < 80000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(System.currentTimeMillis() - beforeAppStart >= 10000);
        assertEquals(1, server.getActiveRefreshes(uid));
        waitFor(() -> PrefUtil.getLong("account_refresh_active_check_time", 0) >= started);
    }
}
