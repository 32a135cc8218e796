/*
 * Calls RobotPosture and the motion controllers against h.device. Scripted replies carry a status
 * followed by a float, a float array or a RobotValue. Arguments are checked by reading each
 * recorded call's parcel back in write order. A move target goes out as a RobotValue, which
 * RobotMoveTargetPosition can turn back into fields. A reply with status 1 makes moveTo return
 * false.
 */
package com.fpt.robot.motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotMoveTargetPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posture, locomotion and joints against the stand-in robot, with types/* values. */
@RunWith(RobolectricTestRunner.class)
public class RobotMotionTest {

    @Test
    public void postureMoveToJointsAndPosition() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // goToPosture must write the posture name and then the speed.
        assertTrue(RobotPosture.goToPosture(h.robot, "Stand", 0.8f));
        RobotParcel posture = h.device.calls("motion", 69).get(0).argsParcel();
        assertEquals("Stand", posture.readString());
        assertEquals(0.8f, posture.readFloat(), 0f);

        assertTrue(RobotMotionLocomotionController.moveTo(h.robot, new RobotMoveTargetPosition(0.5f, 0f, 1.5f)));
        // The move target is sent as a RobotValue, and the RobotMoveTargetPosition(RobotValue)
        // constructor turns it back so that x and theta can be compared.
        RobotValue target = RobotValue.BUILDER.createFromRobotParcel(h.device.calls("motion", 32).get(0).argsParcel());
        RobotMoveTargetPosition sent = new RobotMoveTargetPosition(target);
        assertEquals(0.5f, sent.x, 0f);
        assertEquals(1.5f, sent.theta, 0f);
        // Status 1 in the reply for code 32 makes the next moveTo return false.
        h.device.setReply("motion", 32, "int:1");
        assertFalse(RobotMotionLocomotionController.moveTo(h.robot, new RobotMoveTargetPosition(1f, 0f, 0f)));

        // The scripted float array must come back as the result in its original order: 0.1 first,
        // then -0.2.
        h.device.setReply("motion", 20, "int:0 floatarray:0.1,-0.2");
        assertArrayEquals(new float[] { 0.1f, -0.2f },
                RobotMotionJointController.getAngles(h.robot, new String[] { "HeadYaw", "HeadPitch" }, true), 0f);
        // getAngles must write the joint names as one string array, followed by the boolean.
        RobotParcel angles = h.device.calls("motion", 20).get(0).argsParcel();
        assertArrayEquals(new String[] { "HeadYaw", "HeadPitch" }, angles.createStringArray());
        assertTrue(angles.readBoolean());

        // Scripts a RobotValue of three floats, which getRobotPosition maps to x, y and theta in
        // that order.
        h.device.setReply("motion", 41, "int:0 value:\"float:1.5;float:-0.5;float:0.25\"");
        RobotMoveTargetPosition pos = RobotMotionLocomotionController.getRobotPosition(h.robot, true);
        assertEquals(1.5f, pos.x, 0f);
        assertEquals(-0.5f, pos.y, 0f);
        assertEquals(0.25f, pos.theta, 0f);

        h.device.setReply("motion", 64, "int:0 float:1.5");
        // getMass must return the scripted float and must send the part name as the call's only
        // string.
        assertEquals(1.5f, RobotMotionGeneralController.getMass(h.robot, "LArm"), 0f);
        assertEquals("LArm", h.device.calls("motion", 64).get(0).argsParcel().readString());
        h.close();
    }
}
