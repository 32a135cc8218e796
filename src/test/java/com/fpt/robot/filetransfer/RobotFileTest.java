package com.fpt.robot.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.proxies.impl.RobotFileTransferProxyImpl;
import com.fpt.robot.utils.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.robot.StandInRobot;

/**
 * A file of two whole 100 KiB parts pushed into the app's folder on the stand-in robot and pulled
 * back (DatabaseTransferTest covers the tmp folder and single parts).
 */
@RunWith(RobolectricTestRunner.class)
public class RobotFileTest {
    private static final String FT = "file_transfer";

    @Test
    public void pushesAndPullsAFileInPartsThroughTheRobot() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        Robot robot = h.robot;
        String app = RobotFile.getAppPath(robot);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Exactly two whole push buffers, so the push goes out as two full parts with no short
        // tail part.
        byte[] bytes = new byte[2 * RobotFileTransferProxyImpl.PUSH_BUFFER_SIZE];
        // A fixed seed gives the same bytes on every run, so a failed comparison can be
        // reproduced.
        new Random(7).nextBytes(bytes);
        File local = new File(dir, "map.bin");
        Files.write(local.toPath(), bytes);

        // nothing exists on the robot: the apps and app folders are made, the "maps" folder is missing
        try {
            RobotFile.pushFile(robot, local.getPath(), "maps/map.bin");
            fail();
        } catch (RobotException e) {
            assertEquals(app + "/maps didn't exist in robot", e.getMessage());
        }
        // Method 5 records the folders made, in order: the apps folder first, then the app's own
        // folder.
        assertEquals("apps", h.device.calls(FT, 5).get(0).argsParcel().readString());
        assertEquals(app, h.device.calls(FT, 5).get(1).argsParcel().readString());
        try {
            FileUtil.pullDataFile(local.getPath(), "map.bin", robot);
            fail();
        } catch (RobotException e) {
            assertEquals("The file doesn't exist", e.getMessage());
        }

        // With method 7 answering status 0 and true, the push gets past the folder step that
        // failed above.
        h.device.setReply(FT, 7, "int:0 bool:true");
        assertTrue(RobotFile.pushFile(robot, local.getPath(), "maps/map.bin"));
        List<StandInRobot.Call> parts = h.device.calls(FT, 1);
        assertEquals(2, parts.size());
        for (int i = 0; i < 2; i++) {
            RobotParcel part = parts.get(i).argsParcel();
            assertEquals(app + "/maps/map.bin", part.readString());
            // Parts are numbered from 1, not 0.
            assertEquals(i + 1, part.readInt());
            assertEquals(i == 1, part.readBoolean()); // the second part is the last
            assertEquals(RobotFileTransferProxyImpl.PUSH_BUFFER_SIZE, part.createByteArray().length);
        }

        // the robot gives back what it kept, part by part
        File back = new File(dir, "back.bin");
        assertTrue(RobotFile.pullFile(robot, "maps/map.bin", back.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
        // The second pull request starts right after the first part: offset = 1 ×
        // PULL_BUFFER_SIZE.
        RobotParcel second = h.device.calls(FT, 2).get(1).argsParcel();
        assertEquals(app + "/maps/map.bin", second.readString());
        assertEquals(RobotFileTransferProxyImpl.PULL_BUFFER_SIZE, second.readInt()); // size
        assertEquals(RobotFileTransferProxyImpl.PULL_BUFFER_SIZE, second.readInt()); // offset

        // a failed status on the first part stops the push there
        h.device.setReply(FT, 1, "int:1");
        assertFalse(RobotFile.pushFile(robot, local.getPath(), "maps/map.bin"));
        // Two parts from the earlier push plus one here: the failed first part ends the push
        // before a second part is sent.
        assertEquals(3, h.device.calls(FT, 1).size());
        h.close();
    }
}
