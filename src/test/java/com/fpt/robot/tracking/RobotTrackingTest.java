/*
 * Checks RobotFaceTracker and RobotCupTracker as they go through the shared tracking service. Each
 * request's parcel starts with the tracker name, and each reply is scripted by code before the
 * call. Code 8 is scripted twice, to show both a decoded target and the fallback when the status
 * fails.
 */
package com.fpt.robot.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPosition3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face and cup trackers through RobotTracking against the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotTrackingTest {

    @Test
    public void trackerStartTargetPositionAndCupAction() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        h.device.setReply("tracking", 2, "int:0 bool:true");
        assertTrue(RobotFaceTracker.startTracker(h.robot));
        // The tracker name is the first string in the start request's parcel.
        assertEquals("FaceTracker", h.device.calls("tracking", 2).get(0).argsParcel().readString());

        h.device.setReply("tracking", 8, "int:0 value:\"float:1;float:2;float:3\"");
        RobotPosition3D target = RobotFaceTracker.getTargetPosition(h.robot);
        assertEquals(1f, target.x, 0f);
        assertEquals(3f, target.z, 0f);
        h.device.setReply("tracking", 8, "int:1"); // a failed call gives an empty value: the origin
        assertEquals(0f, RobotFaceTracker.getTargetPosition(h.robot).x, 0f);

        h.device.setReply("tracking", 10, "int:0 value:bool:true");
        assertTrue(RobotCupTracker.goToTarget(h.robot, 1.5f, 0.2f));
        // The action parcel holds the tracker name, then the action name, then a RobotValue whose
        // floats are read in call order: 1.5 first, then 0.2.
        RobotParcel action = h.device.calls("tracking", 10).get(0).argsParcel();
        assertEquals("CupTracker", action.readString());
        action.readString(); // the action's name
        RobotValue args = RobotValue.BUILDER.createFromRobotParcel(action);
        assertEquals(1.5f, args.getFloat(0f), 0f);
        assertEquals(0.2f, args.getFloat(0f), 0f);
        h.close();
    }
}
