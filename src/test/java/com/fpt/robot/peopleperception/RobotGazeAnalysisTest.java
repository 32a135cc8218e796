/*
 * Sets replies on the helper's device for numbered calls of the gaze analysis service, calls
 * RobotGazeAnalysis, and checks both the returned values and the arguments recorded on the device.
 * The second test subscribes a Monitor, pushes an event from the device and waits for the
 * listener, which is reached from another thread, to receive the people ids.
 */
package com.fpt.robot.peopleperception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** RobotGazeAnalysis through the gaze analysis proxy to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotGazeAnalysisTest {
    private static final String GAZE = "gaze_analysis";

    @Test
    public void startsAndTunesGazeAnalysis() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // Each reply starts with a status, 0 for success, followed by the value the method
        // returns; the code 3 reply carries status 1 and is read by isActive below.
        h.device.setReply(GAZE, 1, "int:0 bool:true");
        h.device.setReply(GAZE, 7, "int:0 float:0.3");
        h.device.setReply(GAZE, 9, "int:0 bool:true");
        h.device.setReply(GAZE, 3, "int:1 bool:true");

        assertTrue(RobotGazeAnalysis.start(h.robot));
        assertTrue(RobotGazeAnalysis.setTolerance(h.robot, 0.25f));
        // The float argument is read back from the recorded call's parcel.
        assertEquals(0.25f, h.device.calls(GAZE, 8).get(0).argsParcel().readFloat(), 0f);
        // 0.3 comes from the reply set above, not from the 0.25 just sent.
        assertEquals(0.3f, RobotGazeAnalysis.getTolerance(h.robot), 0f);
        assertTrue(RobotGazeAnalysis.setFaceAnalysisEnabled(h.robot, true));
        assertTrue(h.device.calls(GAZE, 10).get(0).argsParcel().readBoolean());
        assertTrue(RobotGazeAnalysis.isFaceAnalysisEnabled(h.robot));

        // a failed status gives false, whatever follows it
        assertFalse(RobotGazeAnalysis.isActive(h.robot));
        h.close();
    }

    @Test
    public void aPersonStartingToLookReachesTheListenerWithThePeopleIds() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        final List<int[]> looking = new ArrayList<>();
        RobotGazeAnalysis.Monitor monitor = new RobotGazeAnalysis.Monitor(h.robot, new RobotGazeAnalysis.Listener() {
            public void onPersonStartLookingAtRobot(RobotGazeAnalysis.PeopleInfo info) { looking.add(info.peopleInfos); }
            public void onPersonStopLookingAtRobot() { }
            public void onPersonLookingAtRobot() { }
        });
        monitor.start();
        RobotValue people = new RobotValue();
        people.putIntArray(new int[] { 3, 5 });
        h.device.sendEvent(RobotGazeAnalysis.PERSON_STARTS_LOOKING_AT_ROBOT, people);
        // The event reaches the listener asynchronously, so the test polls until the list is
        // non-empty.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !looking.isEmpty(); }
        });
        assertArrayEquals(new int[] { 3, 5 }, looking.get(0));
        // The monitor is stopped before the helper is closed.
        monitor.stop();
        h.close();
    }
}
