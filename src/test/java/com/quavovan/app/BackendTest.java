package com.quavovan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.server.ApiServer;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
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
