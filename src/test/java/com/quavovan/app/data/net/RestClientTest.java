/*
 * Runs the REST client against one local MockWebServer for the whole class. The dispatcher answers
 * each path with the canned JSON envelope stored in answers, or with a bare success envelope, and
 * keeps the last request per path in received so the test can inspect what went out. The helpers
 * decode a form body, recheck a signature and extract the HttpApiException from a failing call.
 * The single test depends on its order: the login stores the token and uid that the later wallet
 * request must carry, and the -1003 answer clears that stored auth again.
 */
package com.quavovan.app.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request pipeline (CommonInterceptor, AuthInterceptor, SigInterceptor with SignUtils) and
 * RestClient's reading of the envelope, on real OkHttp calls to a local MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private static MockWebServer web;
    /**
     * Maps an encoded path to the body the server returns; it is concurrent because the dispatcher
     * reads it on server threads while the test thread writes it.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Holds only the latest request per path; a second call to the same path replaces the first.
     */
    private static final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startWebServer() throws Exception {
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The key is the path without its query, so a request to
                // /api/channels?timestamps=... still matches the key "/api/channels".
                String path = request.getRequestUrl().encodedPath();
                received.put(path, request);
                String body = answers.get(path);
                // With no canned answer, a call gets status 0 and an empty data object, so
                // RestClient should treat it as success.
                return new MockResponse().setBody(body != null ? body : "{\"status\":0,\"data\":{}}");
            }
        });
        web.start();
        // Points RestClient at the local server. This runs in @BeforeClass, so the property is set
        // before the test's first getInstance call.
        System.setProperty(RestClient.PROPERTY_API_HOST, web.url("/").toString());
    }

    @AfterClass
    public static void stopWebServer() throws Exception {
        // Cleared so later test classes do not inherit this host.
        System.clearProperty(RestClient.PROPERTY_API_HOST);
        web.shutdown();
    }

    private static Map<String, String> params(RecordedRequest request) {
        Map<String, String> params = new HashMap<>();
        // Reads a form-encoded body as if it were a query string behind a dummy URL, so HttpUrl
        // percent-decodes it. For example, a body of mobile=13800000001&password=secret1 becomes
        // the map {mobile, password}. readUtf8 consumes the buffer, so each recorded body can be
        // parsed only once.
        HttpUrl form = HttpUrl.parse("http://x/?" + request.getBody().readUtf8());
        for (String name : form.queryParameterNames()) {
            // For a repeated name, queryParameter returns the first value.
            params.put(name, form.queryParameter(name));
        }
        return params;
    }

    private static void assertSigned(Map<String, String> params) {
        Map<String, String> unsigned = new HashMap<>(params);
        // The signature is computed over every parameter except sig, so sig is taken out of a copy
        // before the recomputation.
        String sig = unsigned.remove("sig");
        assertNotNull(sig);
        assertEquals(SignUtils.genSig(unsigned).get("sig"), sig);
    }

    private static HttpApiException failure(io.reactivex.Observable<?> call) {
        // Completable.blockingGet returns the terminal Throwable, or null if the call completed. A
        // null makes the assertNotNull fail, and a different exception type fails at the cast.
        Throwable error = call.ignoreElements().blockingGet();
        assertNotNull("a non-success status must fail", error);
        return (HttpApiException) error;
    }

    @Test
    public void signsEveryRequestKeepsTheTokenAndMapsTheEnvelope() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RestClient client = RestClient.getInstance(app);
        // The canned answers go in before any call, because the dispatcher reads them per request.
        answers.put("/login", "{\"status\":0,\"message\":\"ok\",\"data\":{\"accountInfo\":{\"uid\":1001},"
                + "\"tokenInfo\":{\"token\":\"tk1\"}}}");
        answers.put("/wallet/detail", "{\"status\":-5,\"message\":\"no wallet\"}");
        answers.put("/user/myMercy", "{\"status\":-1003,\"message\":\"token invalid\"}");

        AccountDataEntity account = client.login("13800000001", "secret1").blockingFirst();
        assertEquals(1001, account.accountInfo.uid);
        Map<String, String> login = params(received.get("/login"));
        assertEquals("13800000001", login.get("mobile"));
        assertEquals("secret1", login.get("password"));
        assertEquals("2", login.get("clientType"));
        assertEquals("1.0", login.get("version"));
        // Before login the pipeline still sends uid, as "0".
        assertEquals("0", login.get("uid"));
        assertEquals("YOUR_API_KEY", login.get("apikey"));
        assertNotNull(login.get("timestamp"));
        assertSigned(login);
        assertEquals("0123456789abcdef", received.get("/login").getHeader("deviceId"));
        // The login response alone stores the token and uid; the test makes no separate save call.
        assertEquals("tk1", AuthManager.getToken(app));
        assertEquals(1001, AuthManager.getLoginedUserUid(app));

        // A non-zero status becomes an HttpApiException that carries the status and message from
        // the envelope, even though HTTP itself answered 200.
        HttpApiException error = failure(client.walletDetail());
        assertEquals(-5, error.getApiStatus());
        assertEquals("no wallet", error.getApiMessage());
        Map<String, String> wallet = params(received.get("/wallet/detail"));
        // The token and uid now come from the login stored above.
        assertEquals("tk1", wallet.get("token"));
        assertEquals("1001", wallet.get("uid"));
        assertSigned(wallet);
        // An ordinary failure status (-5) leaves the stored auth in place.
        assertNotNull(AuthManager.getInstance(app).getAuthInfo());

        assertEquals(-1003, failure(client.userMyMercy()).getApiStatus());
        // Only the -1003 status clears the stored auth info.
        assertNull(AuthManager.getInstance(app).getAuthInfo());

        // a query value holding '&' and '=' goes out whole and signed; a first page sends no context
        client.channelList("1=10&2=20").blockingFirst();
        // This call is sent as a GET, so its parameters are read from the URL and not from a body.
        HttpUrl channels = received.get("/api/channels").getRequestUrl();
        Map<String, String> query = new HashMap<>();
        for (String name : channels.queryParameterNames()) {
            query.put(name, channels.queryParameter(name));
        }
        assertEquals("1=10&2=20", query.get("timestamps"));
        // A parameter named "2" would exist only if the value had been split at its '&'.
        assertNull(query.get("2"));
        assertSigned(query);
        client.postListForDouhua(10, 1002, null, 0).blockingFirst();
        Map<String, String> posts = params(received.get("/post/douhua/list"));
        assertEquals("1002", posts.get("otherUid"));
        // A null context is left out of the form entirely rather than sent empty.
        assertFalse(posts.containsKey("context"));
    }
}
