package com.quavovan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.server.ApiServer;
import com.quavovan.app.service.PlayerService;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the app against the backend stand-in: the server starts before the
 * app is created and the app reaches it through the api.host setting. Each test class runs in a
 * JVM of its own (see the pom), so the app's singletons start fresh with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static ApiServer server;

    /** The app's player service, as the system creates it for the screens that bind it. */
    protected static PlayerService player;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(RestClient.PROPERTY_API_HOST, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(RestClient.PROPERTY_API_HOST);
        server.stop();
    }

    /**
     * Robolectric creates no service on bindService; this does it as the system would: the
     * player service is created and its binder handed to every screen that binds it.
     */
    @Before
    public void servePlayerBinding() {
        player = Robolectric.buildService(PlayerService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), player.onBind(bind));
    }

    /** Hands the commands the app sent with startService (PlayerUtil) to the player, in order. */
    public static void runPlayerCommands() {
        Intent command;
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (command.getComponent() != null
                    && PlayerService.class.getName().equals(command.getComponent().getClassName())) {
                player.onStartCommand(command, 0, 1);
            }
        }
    }

    /** How often the stand-in counted post postId as shared (-1: no such post). */
    protected static long sharesOf(long postId) {
        for (PostEntity post : server.getPosts()) {
            if (post.postId == postId) {
                return post.forwardedCount;
            }
        }
        return -1;
    }

    /** Runs the main looper until the condition holds (requests run on RxJava's io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Clicks the view and runs the main looper, so that ButterKnife's click debouncing (reset by
     * a main-looper post) lets the next click through.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own UserLogic, as the login screen does. */
    public static AccountDataEntity login(String mobile, String password) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).loginByPhone(mobile, password,
                new UserLogic.PhoneLoginCallback() {
                    @Override
                    public void onPhoneError(String msg) {
                        result.set(msg);
                    }

                    @Override
                    public void onPasswordError(String msg) {
                        result.set(msg);
                    }

                    @Override
                    public void onFinish(AccountDataEntity data) {
                        result.set(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        result.set(errorMsg);
                    }
                });
        waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof AccountDataEntity);
        return (AccountDataEntity) result.get();
    }
}
