/*
 * Calls RobotInfrared against h.device. Replies are scripted as a status token followed by data,
 * and list results must come back in their scripted order. The arguments of each call are read
 * back from the recorded call's parcel, in the order they were written. A nonzero status in the
 * reply turns sendRemoteKey into false.
 */
package com.fpt.robot.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotParcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RobotInfrared through the infrared proxy to the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotInfraredTest {

    @Test
    public void remotesKeysAndSending() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // Each reply string is a sequence of typed tokens; here int:0 comes first, then the string
        // array the method returns.
        h.device.setReply("infrared", 6, "int:0 stringarray:tv,aircon");
        h.device.setReply("infrared", 7, "int:0 stringarray:power,mute");

        assertEquals(Arrays.asList("tv", "aircon"), RobotInfrared.getSupportedRemoteList(h.robot));
        assertEquals(Arrays.asList("power", "mute"), RobotInfrared.getKeyList(h.robot, "tv"));
        assertEquals("tv", h.device.calls("infrared", 7).get(0).argsParcel().readString());
        assertTrue(RobotInfrared.sendRemoteKey(h.robot, "tv", "power"));
        // The first recorded call with code 1 must carry the remote name and then the key name,
        // read in that order.
        RobotParcel key = h.device.calls("infrared", 1).get(0).argsParcel();
        assertEquals("tv", key.readString());
        assertEquals("power", key.readString());
        // send32 writes its four values as four separate ints, which are read back in the same
        // order.
        assertTrue(RobotInfrared.send32(h.robot, 0x12, 0x34, 0x56, 0x78));
        RobotParcel octets = h.device.calls("infrared", 4).get(0).argsParcel();
        assertEquals(0x12, octets.readInt());
        assertEquals(0x34, octets.readInt());
        assertEquals(0x56, octets.readInt());
        assertEquals(0x78, octets.readInt());

        // Status 2 in the reply for code 1 makes the next sendRemoteKey return false.
        h.device.setReply("infrared", 1, "int:2");
        assertFalse(RobotInfrared.sendRemoteKey(h.robot, "tv", "mute"));
        h.close();
    }
}
