package com.fpt.robot.behavior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RobotBehavior through the behavior manager proxy to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotBehaviorTest {
    private static final String BM = "behavior_manager";

    @Test
    public void listsRunsAndStopsBehaviors() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // Replies under codes 1, 6, 12 and 4; the other calls below get no reply set.
        h.device.setReply(BM, 1, "int:0 stringarray:stand,sit,soccer_v1");
        h.device.setReply(BM, 6, "int:0 bool:true");
        h.device.setReply(BM, 12, "int:0 bool:false");
        h.device.setReply(BM, 4, "int:1 stringarray:stand");

        assertArrayEquals(new String[] { "stand", "sit", "soccer_v1" }, RobotBehavior.getInstalledBehaviors(h.robot));
        assertTrue(RobotBehavior.addDefaultBehavior(h.robot, "soccer_v1"));
        assertEquals("soccer_v1", h.device.calls(BM, 8).get(0).argsParcel().readString());
        assertTrue(RobotBehavior.runBehavior(h.robot, "stand"));
        assertEquals("stand", h.device.calls(BM, 10).get(0).argsParcel().readString());
        assertTrue(RobotBehavior.isBehaviorRunning(h.robot, "stand"));
        assertEquals("stand", h.device.calls(BM, 6).get(0).argsParcel().readString());
        // The status is 0 but the returned bool is false, and the method passes that false
        // through.
        assertFalse(RobotBehavior.removeBehavior(h.robot, "sit")); // status 0, but the robot says false
        assertEquals("sit", h.device.calls(BM, 12).get(0).argsParcel().readString());
        assertTrue(RobotBehavior.stopAllBehaviors(h.robot));
        // stopAllBehaviors sends no argument, so only the number of calls is checked.
        assertEquals(1, h.device.calls(BM, 13).size());

        // a failed status: no list, whatever follows it
        assertEquals(0, RobotBehavior.getRunningBehaviors(h.robot).length);
        h.close();
    }
}
