/*
 * Checks the app's start-up effects against the server that BackendTest starts. It verifies that
 * the main service asks to be sticky, that release API mode is chosen and persisted and the client
 * config is fetched, and that the SDK log tags record initialisation, page lifecycle and an
 * uncaught crash. Assertions compare log message text as ShadowLog captured it.
 */
package com.quavovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.quavovan.app.common.Constants;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.MyAppService;
import com.quavovan.app.ui.activity.AboutActivity;
import com.quavovan.app.ui.activity.channel.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the app sets up at start: the main service, the API environment and client config, the reporting SDKs. */
public class AppStartTest extends BackendTest {

    /**
     * Returns messages in the order ShadowLog recorded them, or an empty list if the tag never
     * logged. The tests' use of index 0 and size minus 1 relies on this order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsTheMainService() throws Exception {
        Intent started = Screens.startedService(MyAppService.class);
        MyAppService service = Robolectric.buildService(MyAppService.class, started).create().get();
        // START_STICKY asks the system to recreate the service after it has been killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
    }

    @Test
    public void loadsTheReleaseApiAndTheServedClientConfig() throws Exception {
        ApiLogic api = LogicFactory.getApiLogic(RuntimeEnvironment.getApplication());
        assertFalse(api.isApiDebug());
        assertTrue(PreferenceUtils.contains("api_debug_mode"));
        assertEquals("https://api.example", Constants.REMOTE_API_HOST);
        // The client config arrives asynchronously, so the looper runs until postAuditRet is set,
        // within the ten-second limit of waitFor.
        waitFor(() -> api.getClientConfig().postAuditRet != null);
        // The audit map is keyed by a numeric code, and this reads the entry at -4.
        assertEquals("Silence or noise", api.getClientConfig().postAuditRet.get(-4));
        assertEquals(3, api.getClientConfig().mercyPrivilegeDefs.size());
        assertEquals("Helper", api.getClientConfig().mercyPrivilegeDefs.get(0).title);
    }

    @Test
    public void reportsPagesAndCrashesToTheAnalyticsSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(ShadowLog.getLogsForTag("Bugly").isEmpty());
        assertTrue(logs("TCAgent").get(0).startsWith("init "));

        Navigator.getInstance().gotoAbout(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class,
                Screens.next(AboutActivity.class)).setup();
        about.pause();
        // containsAll checks only that each entry occurs, not the order in which they occur.
        assertTrue(logs("MobclickAgent").containsAll(java.util.Arrays.asList(
                "resume AboutActivity", "page start AboutActivity", "pause AboutActivity", "page end AboutActivity")));
        assertTrue(logs("TCAgent").containsAll(java.util.Arrays.asList("page start AboutActivity", "page end AboutActivity")));

        // a crash on any thread goes to TalkingData before the default handler
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        crashing.start();
        // join returns after the thread has died, so its uncaught exception has been dispatched
        // before the last TCAgent message is read.
        crashing.join();
        // The message carries the thread name "worker", which was given when the thread was
        // constructed.
        assertEquals("uncaught exception in worker", logs("TCAgent").get(logs("TCAgent").size() - 1));
    }
}
