/*
 * Drives the Shopie helpers against a StandInRobot connected as a SHOPIE. Each call is checked on
 * the device side through calls(service, code), which records the argument value and the access
 * token. Replies are scripted with setReply before the call that reads them, and each starts with
 * a status int. The assertions show that status 0 gives the parsed value and a nonzero status
 * gives false or null. The sensor part registers a listener, starts the Monitor, pushes an event
 * from the device, and waits for it to arrive off the test thread before checking it.
 */
package com.fpt.robot.shopie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotType;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.types.RobotPose;
import com.fpt.robot.types.RobotPose2D;
import com.fpt.robot.wabo.WaboArm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShopieBase and ShopieSMAC calls and a ShopieSensors event against a stand-in Shopie. */
@RunWith(RobolectricTestRunner.class)
public class ShopiePartsTest {

    @Test
    public void baseSmacAndSensorsOfAShopie() throws Exception {
        final StandInRobotHelper h = StandInRobotHelper.connected(RobotType.SHOPIE, "shopie");
        h.robot.setAccessToken("shopie-token");

        assertTrue(ShopieBase.setSound(h.robot, ShopieBase.Sound.SOUND_PRESS_BUTTON));
        // SOUND_PRESS_BUTTON reaches the device as the int 3 under code 4, and the token set just
        // before goes with that call.
        assertEquals(3, h.device.calls("shopie_base", 4).get(0).value().getInt(-1));
        assertEquals("shopie-token", h.device.calls("shopie_base", 4).get(0).accessToken);
        assertTrue(new ShopieBase().setMotorPower(h.robot, ShopieBase.MOTOR_OFF));
        assertFalse(h.device.calls("shopie_base", 2).get(0).value().getBoolean(true));
        // The seven doubles fill position x, y, z and then the orientation, with the last one read
        // as w, so the asserts below see y as 5 and w as 1.
        h.device.setReply("shopie_base", 5, "int:0 value:\"double:4;double:5;double:0;double:0;double:0;double:0;double:1\"");
        RobotPose pose = ShopieBase.getCurrentPose(h.robot);
        assertEquals(5, pose.position.y, 0);
        assertEquals(1, pose.orientation.w, 0);
        // Status 1 on the LED code makes setLed return false even though the request went out.
        h.device.setReply("shopie_base", 3, "int:1");
        assertFalse(ShopieBase.setLed(h.robot, ShopieBase.Led.LED_1, ShopieBase.LedColor.COLOR_RED));

        // The three floats map to x, y and theta of the 2D pose, in that order.
        h.device.setReply("shopie_smac", 5, "int:0 value:\"float:1;float:-1;float:0.25\"");
        RobotPose2D at = ShopieSMAC.getCurrentPose(h.robot);
        assertEquals(-1f, at.y, 0);
        assertEquals(0.25f, at.theta, 0);
        assertTrue(ShopieSMAC.enableMarkerDetection(h.robot));
        assertEquals(1, h.device.calls("shopie_smac", 7).size());
        // A failed relocation status gives null rather than a pose.
        h.device.setReply("shopie_smac", 2, "int:1");
        assertNull(ShopieSMAC.relocation(h.robot));
        // WaboArm checks the connected robot's type and throws a RobotException for a Shopie
        // connection.
        try {
            WaboArm.wakeUp(h.robot);
            fail();
        } catch (RobotException e) {
            assertEquals("Connected robot is not Wabo", e.getMessage());
        }

        final List<ShopieSensors.BumperPosition> bumpers = new ArrayList<>();
        ShopieSensors.Monitor monitor = new ShopieSensors.Monitor(h.robot, new ShopieSensors.Listener() {
            public void onButtonPressed(ShopieSensors.ButtonPosition button) { }
            public void onBumperPressed(ShopieSensors.BumperPosition bumper) { bumpers.add(bumper); }
            public void onCliffDetected(ShopieSensors.CliffPosition cliff) { }
            public void onWheelDropped(ShopieSensors.WheelPosition wheel) { }
            public void onWheelRaised(ShopieSensors.WheelPosition wheel) { }
        });
        assertTrue(monitor.start());
        // sendEvent is asserted to return 1 once the monitor has started, and the int 2 in the
        // event decodes to BumperPosition.RIGHT.
        assertEquals(1, h.device.sendEvent(ShopieSensors.EVENT_BUMPER_PRESSED, new RobotValue(2)));
        // The listener runs off the test thread, so the test polls until the list fills before it
        // reads it.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !bumpers.isEmpty(); }
        });
        assertEquals(ShopieSensors.BumperPosition.RIGHT, bumpers.get(0));
        assertTrue(monitor.stop());
        h.close();
    }
}
