/*
 * Shared setup for the Robolectric tests. Before each test it starts a MockWebServer, points
 * AppConstants.BASE_URL at it and saves a logged-in session. Replies are queued per path and
 * served first in, first out; a path with nothing queued gets a default success. waitFor and
 * takeForm let a test keep pace with network work that runs on other threads.
 */
package com.jalvator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.AppConstants;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import session.SessionStore;

/**
 * A MockWebServer that BASE_URL points at, a logged-in session, and waiting for replies.
 */
public abstract class AppTestBase {

    protected MockWebServer server;
    protected Context app;
    /**
     * Keys are paths without the leading slash, matching the URL constants. Concurrent types are
     * used because the dispatcher polls on the server's thread while the test thread adds replies.
     */
    private final Map<String, Deque<MockResponse>> replies = new ConcurrentHashMap<String, Deque<MockResponse>>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // substring(1) drops the leading slash, e.g. "/forgot" becomes "forgot". A path
                // with a query string would need the query in its key.
                Deque<MockResponse> queue = replies.get(request.getPath().substring(1));
                MockResponse reply = queue == null ? null : queue.poll();
                return reply != null ? reply : new MockResponse().setBody("{\"statuscode\":\"SUCCESS\",\"status\":\"\",\"data\":{}}");
            }
        });
        server.start();
        // BASE_URL is a static that activities read when they build URLs, so it must be set before
        // any activity starts. The server's URL ends in a slash, so BASE_URL plus a path gives
        // "/path".
        AppConstants.BASE_URL = server.url("/").toString();
        app = RuntimeEnvironment.getApplication();
        // Later calls to session() in a test add keys on top of these, because saveProfile never
        // clears.
        session(new JSONObject().put("sessionid", "S1").put("token", "T1").put("username", "retailer1").put("loginflag", "true"));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected SessionStore session(JSONObject profile) {
        SessionStore session = new SessionStore(app);
        session.saveProfile(profile);
        return session;
    }

    /** Queues the server's next reply on path; a path with none queued answers SUCCESS with empty data. */
    protected MockResponse reply(String path, String statuscode, String status, Object data) throws Exception {
        JSONObject body = new JSONObject().put("statuscode", statuscode).put("status", status);
        // A null data becomes JSON null, so the body reads "data":null rather than leaving the key
        // out.
        MockResponse reply = new MockResponse().setBody(body.put("data", data == null ? JSONObject.NULL : data).toString());
        // The reply is returned so the caller can add a body delay before the request is made.
        replies.computeIfAbsent(path, key -> new ConcurrentLinkedDeque<MockResponse>()).add(reply);
        return reply;
    }

    protected void offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, connectivity checks see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms is the five-second limit. Idling the main looper each round runs
        // callbacks that network threads posted back to the UI thread.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more so a timeout fails with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The form of the next request sent to path. */
    protected Map<String, String> takeForm(String path) throws Exception {
        RecordedRequest request;
        do {
            // Requests to other paths are taken and dropped, so a later takeForm cannot see them.
            // When nothing arrives within five seconds, takeRequest returns null and getPath
            // throws.
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/" + path));
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' inside the value, e.g. "otp=9090" maps otp to 9090. A
            // pair without '=' is skipped, and a repeated key keeps its last value.
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return form;
    }
}
