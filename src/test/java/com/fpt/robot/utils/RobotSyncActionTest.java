/*
 * Checks RobotSyncAction.performAction with actions given as lambdas. syncOf builds an anonymous
 * subclass whose getRobotAction returns the given action. One action returns a string built from
 * the robot's address and port. The other throws, and the test expects that failure to come back
 * as a RobotException with the same message.
 */
package com.fpt.robot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RobotSyncActionTest {

    private static RobotSyncAction syncOf(final IRobotConnectionAction action) {
        return new RobotSyncAction(RuntimeEnvironment.getApplication()) {
            @Override
            public IRobotConnectionAction getRobotAction() {
                return action;
            }
        };
    }

    @Test
    public void performActionReturnsTheActionsResultAndWrapsItsFailure() throws Exception {
        // The assertion shows that a RobotInfo made from a name and an address alone gives a robot
        // whose port is 1313.
        RobotSyncAction sync = syncOf(robot -> robot.getIpAddress() + ":" + robot.getPort());
        assertEquals("127.0.0.1:1313", sync.performAction(new RobotInfo("nao", "127.0.0.1")));

        try {
            // An unchecked exception thrown by the action comes back wrapped in a RobotException,
            // and its message is kept.
            syncOf(robot -> { throw new IllegalStateException("robot busy"); })
                    .performAction(new RobotInfo("nao", "127.0.0.1"));
            fail("expected a RobotException");
        } catch (RobotException e) {
            assertEquals("robot busy", e.getMessage());
        }
    }
}
