/*
 * Checks RobotBaseRequest against the HttpTestServer through a small subclass that records its
 * callbacks. A GET puts the parameters in the query string, a form POST puts them in the body, and
 * an empty answer reaches onEmpty instead of onSuccess.
 */
package com.fpt.robot.dialog;

import static com.fpt.robot.StandInRobotHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.core.http.request.model.HttpTestServer;
import com.fpt.robot.core.http.request.model.TVResponse;
import com.octo.android.robospice.SpiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

@RunWith(RobolectricTestRunner.class)
public class RobotBaseRequestTest {
    private HttpTestServer server;
    private SpiceManager spice;

    /**
     * Records which callback fired; the fields are volatile because the callbacks run on another
     * thread while the test thread polls them.
     */
    static class Probe extends RobotBaseRequest {
        final String url;
        volatile TVResponse response;
        volatile boolean empty;

        Probe(String url, boolean post) {
            this.url = url;
            if (post) {
                setHttpMethod(HttpMethod.POST);
                // A form content type is what sends the parameters as a url-encoded body.
                setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            }
        }

        @Override public void onSuccess(TVResponse r) { response = r; }
        @Override public void onEmpty() { empty = true; }
        @Override public String getUrl() { return url; }
    }

    @Before
    public void setUp() throws Exception {
        server = new HttpTestServer();
        spice = HttpTestServer.spiceManager();
    }

    @After
    public void tearDown() {
        spice.shouldStop();
        server.stop();
    }

    private Probe run(String path, boolean post) throws Exception {
        final Probe p = new Probe(server.url(path), post);
        p.request.setRetryPolicy(null); // RoboSpice would retry a failure 3 times, 2.5 s apart
        p.addParam("user", "nao");
        p.addParam("lang", "vi");
        // The & and = characters in this value check that parameters are escaped rather than
        // joined raw.
        p.addParam("q", "a&b=c");
        p.start(RuntimeEnvironment.getApplication(), spice);
        // Waits for either outcome, so a wrong branch shows up in the asserts rather than as a
        // timeout.
        waitFor(() -> p.response != null || p.empty);
        return p;
    }

    private void assertSent(String prefix) {
        String sent = server.requests.get(0);
        // The recorded request is passed as the assert message, so a failure shows what was sent.
        assertTrue(sent, sent.startsWith(prefix) && sent.contains("user=nao") && sent.contains("lang=vi"));
    }

    @Test
    public void getSendsParamsInQueryAndGetsTVResponse() throws Exception {
        Probe p = run("/login", false);
        assertEquals("0", p.response.ret);
        assertEquals("1700000000", p.response.timestamp);
        assertSent("GET /login?");
        // & and = are sent as %26 and %3D, so the value does not split into extra parameters.
        assertTrue(server.requests.get(0).contains("q=a%26b%3Dc"));
    }

    @Test
    public void postSendsParamsAsFormBody() throws Exception {
        Probe p = run("/login", true);
        assertEquals("0", p.response.ret);
        // A space right after the path means the URI had no query, so the parameters went in the
        // body.
        assertSent("POST /login ");
    }

    @Test
    public void emptyAnswerReachesOnEmpty() throws Exception {
        Probe p = run("/empty", false);
        assertTrue(p.empty);
        // An empty answer calls onEmpty and never calls onSuccess.
        assertNull(p.response);
    }
}
