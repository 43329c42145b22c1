/*
 * Checks the test API server from two sides. First, an ordinary RestClient call gets the three
 * seeded channels. Second, a hand-built request carries the app's base parameters and a signature,
 * but its timestamp is changed after signing. That request is sent through a plain OkHttpClient
 * without the app's interceptors, so nothing re-signs it. The server must answer with
 * STATUS_BAD_SIG and no data.
 */
package com.quavovan.app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.BackendTest;
import com.quavovan.app.data.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiServerTest extends BackendTest {

    @Test
    public void answersTheAppsSignedRequestAndRefusesABadSignature() throws Exception {
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        // With a null argument, channelList returns the server's full list of three channels.
        ChannelListResultEntity result = client.channelList(null).blockingFirst();
        assertEquals(3, result.channels.size());
        assertEquals("Daily talk", result.channels.get(0).title);

        // These are the same base parameters the app's pipeline adds to every request.
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "2");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("version", "1.0");
        params.put("uid", "0");
        params.put("apikey", "YOUR_API_KEY");
        // The return value is ignored; the loop below sends params itself.
        SignUtils.genSig(params);
        // Changing a signed field after signing makes the sent sig no longer match the parameters.
        params.put("timestamp", "1"); // changed after signing
        HttpUrl.Builder url = HttpUrl.parse(server.getBaseUrl() + "api/channels").newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        // A bare OkHttpClient is used so that no interceptor adds or recomputes parameters.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(ApiServer.STATUS_BAD_SIG, json.get("status").getAsInt());
            // A refused request carries no data field at all.
            assertTrue(json.get("data") == null);
        }
    }
}
