/*
 * Calls RobotNavigation's static methods on a Wabo robot from StandInRobotHelper. Each call is
 * checked through the helper's device, which records the arguments of every numbered call on the
 * navigation service and returns any reply set for it. The first test checks arguments and results
 * of four calls. The second checks that a changed port with released proxies routes calls to
 * another robot.
 */
package com.fpt.robot.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.RobotType;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPose2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RobotNavigation on a Wabo, through WaboNavigation's generic calls to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotNavigationTest {
    private static final String NAV = "wabo_navigation";

    @Test
    public void navigatesRelocatesAndReportsThePose() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected(RobotType.WABO, "wabo");
        // getCurrentPose decodes this reply below: status 0, then a value of three floats giving x
        // 1.5, y -2 and theta 0.5.
        h.device.setReply(NAV, 3, "int:0 value:\"float:1.5;float:-2;float:0.5\"");

        // No reply is set for navigateTo's call yet, and the test still expects true.
        assertTrue(RobotNavigation.navigateTo(h.robot, new RobotPose2D(1f, 2f, 0.5f, true)));
        // getFloat reads the recorded value in order, so three reads return x, y and theta, and
        // the boolean read follows them.
        RobotValue target = h.device.calls(NAV, 1).get(0).value();
        assertEquals(1f, target.getFloat(0f), 0f);
        assertEquals(2f, target.getFloat(0f), 0f);
        assertEquals(0.5f, target.getFloat(0f), 0f);
        assertTrue(target.getBoolean(false));

        assertTrue(RobotNavigation.relocate(h.robot, new RobotPose2D(3f, 4f, 1f, false)));
        // relocate nests the pose inside an inner value, unwrapped here with getValue.
        RobotValue pose = h.device.calls(NAV, 4).get(0).value().getValue();
        assertEquals(3f, pose.getFloat(0f), 0f);
        assertEquals(4f, pose.getFloat(0f), 0f);
        assertEquals(1f, pose.getFloat(0f), 0f);

        RobotPose2D current = RobotNavigation.getCurrentPose(h.robot);
        assertEquals(1.5f, current.x, 0f);
        assertEquals(-2f, current.y, 0f);
        assertEquals(0.5f, current.theta, 0f);
        assertTrue(RobotNavigation.cancelNavigation(h.robot));
        assertTrue(h.device.calls(NAV, 2).get(0).generic);

        // A non-zero status makes navigateTo return false.
        h.device.setReply(NAV, 1, "int:1");
        assertFalse(RobotNavigation.navigateTo(h.robot, new RobotPose2D(0f, 0f, 0f, false)));
        h.close();
    }

    @Test
    public void afterANewPortAndReleasedProxiesNavigationGoesToTheNewRobot() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected(RobotType.WABO, "wabo");
        StandInRobotHelper other = StandInRobotHelper.connected(RobotType.WABO, "wabo");
        assertTrue(RobotNavigation.cancelNavigation(h.robot));

        // After the port change, releasing the proxies sends the next call to other's device; each
        // device ends with exactly one cancel call.
        h.robot.setPort(other.port);
        h.robot.releaseAllProxies();
        assertTrue(RobotNavigation.cancelNavigation(h.robot));
        assertEquals(1, h.device.calls(NAV, 2).size());
        assertEquals(1, other.device.calls(NAV, 2).size());
        other.close();
        h.close();
    }
}
