package standin.robot;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the robot's camera streaming server (an mjpg-streamer on the robot): serves the
 * MJPEG stream that vision/RobotCameraPreview reads from http://address:port/?action=stream, as
 * an HTTP multipart/x-mixed-replace response whose parts are one JPEG image file, repeated at
 * the frame rate it is given.
 */
public class MjpegServer {

    private static final String BOUNDARY = "robotframe";

    private final byte[] mJpeg;
    private final int mFps;
    private ServerSocket mServer;
    private volatile int mFramesServed = 0;

    public MjpegServer(File jpeg, int fps) throws IOException {
        mJpeg = Files.readAllBytes(jpeg.toPath());
        mFps = fps > 0 ? fps : 10;
    }

    public void start(String address, int port) throws IOException {
        mServer = new ServerSocket(port, 10, InetAddress.getByName(address));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!mServer.isClosed()) {
                    try {
                        final Socket s = mServer.accept();
                        Thread c = new Thread(new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        }, "mjpeg-client");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return; // closed by stop()
                    }
                }
            }
        }, "mjpeg-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    /** Frames written to clients so far. */
    public int getFramesServed() {
        return mFramesServed;
    }

    public void stop() {
        try {
            mServer.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line;
            // Any request path gets the stream in this stub, unlike mjpg-streamer, which answers
            // ?action=snapshot with a single JPEG image rather than a stream.
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // the request line and headers; any path gets the stream
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\n"
                    + "Cache-Control: no-cache\r\n"
                    + "Content-Type: multipart/x-mixed-replace;boundary=" + BOUNDARY + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            while (!mServer.isClosed()) {
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Type: image/jpeg\r\n"
                        + "Content-Length: " + mJpeg.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(mJpeg);
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                mFramesServed++;
                Thread.sleep(1000 / mFps);
            }
        } catch (IOException e) {
            // the client went away
        } catch (InterruptedException e) {
            // stopping
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
