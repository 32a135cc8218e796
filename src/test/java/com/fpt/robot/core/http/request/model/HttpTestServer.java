/*
 * Test fixture with two parts: a JDK HttpServer on the loopback address, and a SpiceManager wired
 * to the real RobotSpiceService. Each request is recorded as "METHOD uri body", and the reply
 * depends on the path. Tests build the URL with url(), run their request through the SpiceManager,
 * read requests, and call stop() when done.
 */
package com.fpt.robot.core.http.request.model;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.fpt.robot.core.http.RobotSpiceService;
import com.octo.android.robospice.SpiceManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * For tests: a small HTTP server on the loopback address and a free port, recording each request
 * as "METHOD uri body". Path /empty answers with no body, /text with plain text, any other path
 * with a JSON TVResponse. Also gives a SpiceManager bound to the real RoboSpice service.
 */
public final class HttpTestServer implements HttpHandler {
    /**
     * The JSON body sent for every path other than /empty and /text; tests compare its ret and
     * timestamp fields.
     */
    public static final String JSON = "{\"ret\":\"0\",\"timestamp\":\"1700000000\",\"extra\":1}";
    /**
     * Synchronized, because handle runs on the server's threads while the tests read the list from
     * their own thread.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public HttpTestServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so this one handler answers all requests.
        server.createContext("/", this);
        server.start();
    }

    public String url(String path) {
        InetSocketAddress a = server.getAddress();
        // Uses the address and port the server actually bound, since the port is only known after
        // create.
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads until read returns 0 or -1, so the whole body is captured before the request is
        // recorded.
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        // getRequestURI keeps the query as it was sent, encoded, so tests can check how parameters
        // were escaped.
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.toString("UTF-8"));
        String path = ex.getRequestURI().getPath();
        if (path.equals("/empty")) {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 means no body will follow; close then ends the exchange.
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        boolean text = path.equals("/text");
        byte[] out = (text ? "hello robot" : JSON).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", text ? "text/plain" : "application/json");
        // The exact byte length is declared, so the client reads the full body and stops there.
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A SpiceManager whose bindService reaches the real RobotSpiceService. */
    public static SpiceManager spiceManager() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, RobotSpiceService.class);
        RobotSpiceService service = Robolectric.setupService(RobotSpiceService.class);
        // Hands the service's binder to Robolectric for this component, so SpiceManager's
        // bindService reaches it in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, service.getClass())));
        return new SpiceManager(RobotSpiceService.class);
    }
}
