/*
 * Drives the Wabo helpers against three StandInRobots. WaboArm talks to the robot's port plus one
 * and WaboKnowledge to the port plus two, while base, sensors and SMAC share the connected device.
 * Arguments go out as one RobotValue per call and are read back with value(). Replies are a status
 * int followed by the payload. The first test checks encodings and failure results on a WABO
 * connection. The second runs some helpers on a WABOSIM connection and checks that their calls
 * reach the same services. The extra devices are stopped before the helper is closed.
 */
package com.fpt.robot.wabo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.RobotType;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotVelocityTwist;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.robot.StandInRobot;

/**
 * The Wabo helpers' generic RobotValue calls against stand-in robots: base, sensors and SMAC on
 * the robot's port, the arm on the port plus one, the knowledge base on the port plus two.
 */
@RunWith(RobolectricTestRunner.class)
public class WaboPartsTest {
    /**
     * Seven doubles give position x, y, z and then the orientation with w last, so 2 is y, 3 is z
     * and 1 is w in the asserts below.
     */
    private static final String POSE = "value:\"double:1;double:2;double:3;double:0;double:0;double:0;double:1\"";

    /**
     * Starts a device named wabo on the helper's address at the given port, so that arm and
     * knowledge calls find a listener.
     */
    private static StandInRobot listen(int port) throws Exception {
        StandInRobot robot = new StandInRobot("wabo");
        robot.start(StandInRobotHelper.ADDRESS, port, null);
        return robot;
    }

    @Test
    public void armBaseKnowledgeSensorsAndSmacOfAWabo() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected(RobotType.WABO, "wabo");
        // Both must be listening before any arm or knowledge call, because those helpers connect
        // to these offset ports.
        StandInRobot arm = listen(h.port + 1);
        StandInRobot knowledge = listen(h.port + 2);
        StandInRobot base = h.device;
        h.robot.setAccessToken("wabo-token");

        arm.setReply("wabo_arm", 3, "int:0 stringarray:REST_POSTURE,INIT_POSTURE");
        arm.setReply("wabo_arm", 10, "int:0 " + POSE);
        // The posture names in the reply map to the POSTURE_ constants in the same order.
        assertEquals(Arrays.asList(WaboArm.POSTURE_REST, WaboArm.POSTURE_INIT), WaboArm.getPostureList(h.robot));
        assertTrue(WaboArm.goToPosture(h.robot, WaboArm.POSTURE_INIT));
        assertEquals("INIT_POSTURE", arm.calls("wabo_arm", 4).get(0).value().getString(null));
        assertEquals("wabo-token", arm.calls("wabo_arm", 4).get(0).accessToken);
        // The joints go out as a single double array inside the value.
        assertTrue(WaboArm.setJoints(h.robot, new double[] { 0.1, -0.2 }));
        assertArrayEquals(new double[] { 0.1, -0.2 }, arm.calls("wabo_arm", 7).get(0).value().getDoubleArray(), 0);
        RobotPose armPose = WaboArm.getCurrentPose(h.robot);
        assertEquals(2, armPose.position.y, 0);
        assertEquals(1, armPose.orientation.w, 0);
        arm.setReply("wabo_arm", 1, "int:1");
        assertFalse(WaboArm.wakeUp(h.robot));

        assertTrue(WaboBase.setLed(h.robot, WaboBase.Led.LED_2, WaboBase.LedColor.COLOR_ORANGE));
        // The LED value holds the led and then the color as ints, read in order: LED_2 as 1 and
        // COLOR_ORANGE as 2.
        RobotValue led = base.calls("wabo_base", 3).get(0).value();
        assertEquals(1, led.getInt(-1));
        assertEquals(2, led.getInt(-1));
        assertEquals("wabo-token", base.calls("wabo_base", 3).get(0).accessToken);
        assertTrue(new WaboBase().setMotorPower(h.robot, WaboBase.MOTOR_ON));
        assertTrue(base.calls("wabo_base", 2).get(0).value().getBoolean(false));
        base.setReply("wabo_base", 8, "int:0 value:\"double:0.2;double:0;double:0;double:0;double:0;double:0.1\"");
        RobotVelocityTwist twist = WaboBase.getCurrentVelocity(h.robot);
        assertEquals(0.2, twist.linear.x, 0);
        assertEquals(0.1, twist.angular.z, 0);
        // Status 3 counts as a failure, so the pose in the reply is ignored and y stays 0.
        base.setReply("wabo_base", 5, "int:3 " + POSE);
        assertEquals(0, WaboBase.getCurrentPose(h.robot).position.y, 0); // a failed status: the default pose

        knowledge.setReply("wabo_knowledge", 4, "int:0 string:cup-1");
        // The three doubles fill the dimension fields, with depth taken from the last one.
        knowledge.setReply("wabo_knowledge", 2, "int:0 double:0.1 double:0.2 double:0.3");
        knowledge.setReply("wabo_knowledge", 9, "int:0 string:\"on the table\"");
        knowledge.setReply("wabo_knowledge", 6, "int:1");
        WaboKnowledge.WaboObjectPose cup = new WaboKnowledge.WaboObjectPose();
        cup.position.x = 1.5;
        cup.orientation.w = 1;
        // createObject sends the type string and then the pose as a nested value, and it returns
        // the id string from the reply.
        assertEquals("cup-1", WaboKnowledge.createObject(h.robot, "cup", cup));
        RobotValue created = knowledge.calls("wabo_knowledge", 4).get(0).value();
        assertEquals("cup", created.getString(null));
        // Decoding the sent nested value with fromValue recovers the original pose, which checks
        // the encoding round trip.
        WaboKnowledge.WaboObjectPose sent = new WaboKnowledge.WaboObjectPose();
        sent.fromValue(created.getValue());
        assertEquals(1.5, sent.position.x, 0);
        assertEquals(1, sent.orientation.w, 0);
        WaboKnowledge.WaboObjectDimension size = WaboKnowledge.getObjectDimension(h.robot, "cup-1");
        assertEquals(0.3, size.depth, 0);
        assertEquals("on the table", WaboKnowledge.query(h.robot, "where is cup-1"));
        assertEquals("where is cup-1", knowledge.calls("wabo_knowledge", 9).get(0).value().getString(null));
        assertFalse(WaboKnowledge.deleteObject(h.robot, "cup-1"));

        assertTrue(WaboSensors.enableSonarSensors(h.robot));
        assertEquals(1, base.calls("wabo_sensors", 3).size());
        base.setReply("wabo_sensors", 1, "int:1");
        assertFalse(WaboSensors.enableProximitySensors(h.robot));

        // The argument 5 goes out as an int.
        assertTrue(WaboSMAC.moveCloserToObject(h.robot, 5));
        assertEquals(5, base.calls("wabo_smac", 1).get(0).value().getInt(-1));
        base.setReply("wabo_smac", 6, "int:0 " + POSE);
        RobotPose relative = new RobotPose();
        relative.position.x = 0.5;
        // getAbsolutePose sends the relative pose and returns the pose from the reply, so z comes
        // from POSE and not from the input.
        assertEquals(3, WaboSMAC.getAbsolutePose(h.robot, relative).position.z, 0);
        assertEquals(0.5, new RobotPose(base.calls("wabo_smac", 6).get(0).value().getValue()).position.x, 0);
        base.setReply("wabo_smac", 2, "int:0 value:\"float:1;float:2;float:0.5\"");
        assertEquals(0.5f, WaboSMAC.relocation(h.robot).theta, 0);
        base.setReply("wabo_smac", 2, "int:1");
        // A failed relocation status gives null, as it does on Shopie.
        assertNull(WaboSMAC.relocation(h.robot));

        arm.stop();
        knowledge.stop();
        h.close();
    }

    @Test
    public void theHelpersDriveAWaboSim() throws Exception {
        // A WABOSIM connection uses the same port offsets for the arm and knowledge devices.
        StandInRobotHelper h = StandInRobotHelper.connected(RobotType.WABOSIM, "wabosim");
        StandInRobot arm = listen(h.port + 1);
        StandInRobot knowledge = listen(h.port + 2);
        knowledge.setReply("wabo_knowledge", 3, "int:0 string:cup");

        assertTrue(WaboArm.wakeUp(h.robot));
        assertEquals(1, arm.calls("wabo_arm", 1).size());
        assertEquals("cup", WaboKnowledge.getObjectType(h.robot, "cup-1"));
        assertTrue(WaboBase.resetPose(h.robot));
        assertTrue(WaboSensors.disableSonarSensors(h.robot));
        assertTrue(WaboSMAC.attachObject(h.robot));
        assertEquals(1, h.device.calls("wabo_base", 6).size());
        assertEquals(1, h.device.calls("wabo_sensors", 4).size());
        assertEquals(1, h.device.calls("wabo_smac", 3).size());

        arm.stop();
        knowledge.stop();
        h.close();
    }
}
