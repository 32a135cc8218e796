/*
 * Checks RobotCamera, RobotRedBallDetection and RobotCameraPreview against a StandInRobot. The
 * image and detection calls use scripted replies. The preview asks the robot to stream to a port
 * the test picks, and the device then serves frames of a JPEG file over MJPEG. The test reads one
 * frame back through MjpegInputStream. Finally it scripts a refusal and expects startPreview to
 * throw.
 */
package com.fpt.robot.vision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fpt.robot.RobotException;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Callable;

import standin.robot.StandInRobot;

/** Camera image, red ball detection and the MJPEG camera preview against the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotVisionTest {

    @Test
    public void imageDetectionAndCameraPreview() throws Exception {
        final StandInRobotHelper h = StandInRobotHelper.connected();
        StandInRobot device = h.device;
        // The reply gives a length of 3 and then the image bytes, which getImage returns
        // unchanged.
        device.setReply("camera", 2, "int:0 int:3 bytes:0a0b0c");
        assertArrayEquals(new byte[] { 10, 11, 12 }, RobotCamera.getCamera(h.robot, RobotCamera.CAMERA_BOTTOM).getImage());
        assertEquals(RobotCamera.CAMERA_BOTTOM, device.calls("camera", 2).get(0).argsParcel().readInt());

        device.setReply("vision_detection", 2, "int:0 bool:true");
        assertTrue(RobotRedBallDetection.startDetection(h.robot));
        assertEquals("RedBallDetector", device.calls("vision_detection", 2).get(0).argsParcel().readString());

        device.setImage(new File("stubs/robot/camera.jpg"));
        // Binding port 0 lets the system pick a free port, and the socket is closed at once so the
        // stream can bind that port.
        ServerSocket free = new ServerSocket(0);
        int streamPort = free.getLocalPort();
        free.close();
        RobotCameraPreview preview = RobotCamera.getCameraPreview(h.robot, RobotCamera.CAMERA_TOP);
        preview.setStreamingPort(streamPort);
        preview.setPreviewDisplay(new RobotCameraPreviewView(RuntimeEnvironment.getApplication()));
        assertTrue(preview.startPreview());
        // The stream request carries quality, speed and then port, and since none was set the
        // medium constants go out.
        RobotParcel stream = device.calls("camera", 4).get(0).argsParcel();
        assertEquals(preview.QUALITY_MEDIUM, stream.readInt());
        assertEquals(preview.SPEED_MEDIUM, stream.readInt());
        assertEquals(streamPort, stream.readInt());
        // Waiting until the device has served a frame keeps the test from connecting before the
        // stream is up.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return h.device.getMjpegServer().getFramesServed() > 0; }
        });

        MjpegInputStream in = new MjpegInputStream(new URL("http://127.0.0.1:" + streamPort + "/?action=stream").openStream());
        Bitmap frame = in.readMjpegFrame();
        // The frame size must match the image file handed to setImage, which shows the frame was
        // decoded whole.
        assertEquals(32, frame.getWidth());
        assertEquals(24, frame.getHeight());
        in.close();

        assertTrue(preview.stopPreview());
        assertEquals(1, device.calls("camera", 5).size());

        // the robot refuses to stream
        device.setReply("camera", 4, "int:1");
        // Status 1 on the stream code makes startPreview throw rather than return false.
        assertThrows(RobotException.class, preview::startPreview);
        h.close();
    }
}
