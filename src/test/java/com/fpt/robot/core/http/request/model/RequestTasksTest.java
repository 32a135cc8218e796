/*
 * Runs RequestSyncTask and RequestStringTask against a fresh HttpTestServer and SpiceManager in
 * each test, stopping both afterwards. Results are awaited with waitFor, which keeps the main
 * looper running while it polls.
 */
package com.fpt.robot.core.http.request.model;

import static com.fpt.robot.StandInRobotHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpMethod;

@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {
    private HttpTestServer server;
    private SpiceManager spice;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new HttpTestServer();
        spice = HttpTestServer.spiceManager();
    }

    @After
    public void tearDown() {
        // The SpiceManager is stopped before the server, so no request is left running against a
        // closed port.
        spice.shouldStop();
        server.stop();
    }

    @Test
    public void syncTaskBlocksUntilTheBodyArrives() throws Exception {
        Request request = new Request();
        request.setUrl(server.url("/info"));
        final RequestSyncTask<TVResponse, Request> task = new RequestSyncTask<TVResponse, Request>(spice, request);
        // start runs on its own thread, so this test thread stays free to run the main looper
        // inside waitFor. When the thread ends, start has returned.
        final Thread caller = new Thread(() -> task.start(context));
        caller.start();
        waitFor(() -> !caller.isAlive());
        assertFalse(task.hasRequestError());
        // Read from the JSON body that the server sends for any path it does not treat as special.
        assertEquals("1700000000", task.getResponse().timestamp);
    }

    @Test
    public void stringTaskPostsPlainWithQueryAndReturnsTheBody() throws Exception {
        RequestString request = new RequestString();
        request.setUrl(server.url("/text"));
        request.setHeadersForLangDetect();
        request.setHttpMethod(HttpMethod.POST);
        request.addParams("text", "hello");
        // A one-element array gives the anonymous task a slot it can write to from its callback.
        final String[] body = new String[1];
        new RequestStringTask<String, RequestString>(spice, request) {
            @Override
            protected void onDataSuccess(String response) {
                body[0] = response;
            }
        }.start(context);
        waitFor(() -> body[0] != null);
        assertEquals("hello robot", body[0]);
        // The parameter went into the query string even though the method is POST, and the body
        // was empty, which is why the line ends in a space.
        assertEquals("POST /text?text=hello ", server.requests.get(0));
    }
}
