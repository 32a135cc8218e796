/*
 * Calls RobotSensor and RobotBattery against h.device, and checks both the values returned and the
 * keys each call sent. A battery Monitor is started, and an event sent from h.device must reach
 * onBatteryLevelChanged with the event's value. The test waits with StandInRobotHelper.waitFor
 * because that callback arrives asynchronously.
 */
package com.fpt.robot.sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.binder.RobotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Sensor values, the battery and its Monitor against the stand-in robot. */
@RunWith(RobolectricTestRunner.class)
public class RobotSensorsTest {

    @Test
    public void sensorValuesBatteryAndBatteryEvent() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.connected();
        // The floats in the reply are matched to the requested keys by position, so 36.5 is stored
        // under joints[0] and 41.0 under joints[1].
        h.device.setReply("sensors", 2, "int:0 floatarray:36.5,41.0");
        String[] joints = { "Sensor/Temperature/HeadYaw", "Sensor/Temperature/HeadPitch" };
        Bundle values = RobotSensor.getSensorsValue(h.robot, joints);
        assertEquals(36.5f, values.getFloat(joints[0]), 0f);
        assertEquals(41.0f, values.getFloat(joints[1]), 0f);
        assertArrayEquals(joints, h.device.calls("sensors", 2).get(0).argsParcel().createStringArray());

        h.device.setReply("sensors", 1, "int:0 float:-1.25");
        assertEquals(-1.25f, RobotBattery.getBatteryCurrent(h.robot), 0f);
        // getBatteryCurrent must send the fixed key Sensor/Current/Battery as its only string.
        assertEquals("Sensor/Current/Battery", h.device.calls("sensors", 1).get(0).argsParcel().readString());

        // Only the level callback records anything; the other callbacks are empty, since the test
        // sends no other event.
        final List<Integer> levels = new ArrayList<>();
        RobotBattery.Monitor monitor = new RobotBattery.Monitor(h.robot, new RobotBattery.Listener() {
            public void onBatteryPowerPlugged() { }
            public void onBatteryPowerUnplugged() { }
            public void onBatteryChargeCellVoltageMinChanged(int voltage) { }
            public void onBatteryCharging() { }
            public void onBatteryDischarging() { }
            public void onBatteryFullCharged() { }
            public void onBatteryLevelChanged(int percentage) { levels.add(percentage); }
        });
        monitor.start();
        // A RobotValue of 80 under BATTERY_CHARGE_CHANGED must arrive as
        // onBatteryLevelChanged(80).
        h.device.sendEvent(RobotBattery.BATTERY_CHARGE_CHANGED, new RobotValue(80));
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return !levels.isEmpty(); }
        });
        assertEquals(Integer.valueOf(80), levels.get(0));
        // The monitor is stopped before h.close() releases the helper.
        monitor.stop();
        h.close();
    }
}
