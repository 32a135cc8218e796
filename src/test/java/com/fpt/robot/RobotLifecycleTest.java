/*
 * Drives a Robot through request, setup, connect, query, disconnect and release against a device
 * from StandInRobotHelper, checking listener callbacks and the device's own record of calls.
 * Service binding and callbacks arrive through the main looper, so each test idles it before
 * checking results. Each test ends with dropAccess and then closes the helper.
 */
package com.fpt.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fpt.robot.nao.NaoSim;
import com.fpt.robot.services.RobotConnectServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Robot's lifecycle against the stand-in robot, through the real RobotConnectService. */
@RunWith(RobolectricTestRunner.class)
public class RobotLifecycleTest {

    @Test
    public void requestAccessSetInfoConnectInfoDisconnectDropAccess() throws Exception {
        final StandInRobotHelper h = StandInRobotHelper.device("naosim");
        final Robot robot = Robot.requestAccess(RuntimeEnvironment.getApplication());
        final List<String> states = new ArrayList<>();
        robot.setRobotStateChangeListener(RuntimeEnvironment.getApplication(), new Robot.RobotStateChangeListener() {
            public void onRobotConnected(Robot r) { states.add("connected"); }
            public void onRobotDisconnected(Robot r) { states.add("disconnected"); }
        });
        // The listener only takes effect once queued main-looper work runs, so the looper is idled
        // before any state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        RobotInfo info = new RobotInfo("sim", StandInRobotHelper.ADDRESS, h.port);
        info.setRobotType(RobotType.NAOSIM);
        robot.setInfo(info);
        // Setting info with type NAOSIM selects the NaoSim implementation but does not connect by
        // itself.
        assertTrue(robot.getImpl() instanceof NaoSim);
        assertFalse(robot.isConnected());

        assertTrue(robot.connect(StandInRobotHelper.ADDRESS, h.port));
        assertTrue(robot.isConnected());
        // The connected callback arrives asynchronously, so waitFor polls until it is recorded
        // before the device's event connection count is checked.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return states.contains("connected"); }
        });
        assertEquals(1, h.device.eventConnections());

        Bundle common = robot.getCommonInfo();
        assertEquals("nao", common.getString(Robot.KEY_TYPE));
        assertTrue(common.getBoolean(Robot.KEY_SIMULATION));
        assertEquals("3.0", common.getString(Robot.KEY_SOFTWARE_VERSION));
        // The asserted fields come from the device's reply, and exactly one info call is recorded.
        assertEquals(1, h.device.calls("info", 1).size());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RobotConnectServiceConnection.ROBOT_NETWORK_CONNECTED_INTENT));
        shadowOf(Looper.getMainLooper()).idle();
        // A network-connected broadcast must not be reported to the listener as a disconnect.
        assertFalse(states.contains("disconnected"));

        assertTrue(robot.disconnect());
        assertFalse(robot.isConnected());
        // Teardown is asynchronous, so the wait covers both the listener callback and the device
        // dropping its event connection.
        StandInRobotHelper.waitFor(new Callable<Boolean>() {
            public Boolean call() { return states.contains("disconnected") && h.device.eventConnections() == 0; }
        });

        robot.dropAccess();
        h.close();
    }

    @Test
    public void theServiceListenerCanAlreadyAskTheServiceWhenItIsCalled() throws Exception {
        StandInRobotHelper h = StandInRobotHelper.device("naosim");
        final Robot[] robot = new Robot[1];
        final List<Object> answers = new ArrayList<>();
        // The one-element array lets the callback read robot[0], which is assigned only after
        // requestAccess returns.
        robot[0] = Robot.requestAccess(RuntimeEnvironment.getApplication(), new RobotConnectServiceConnection.OnServiceConnectionListener() {
            public void onConnected() {
                try { answers.add(robot[0].isConnected()); } catch (RobotException e) { answers.add(e.getMessage()); }
            }
            public void onDisconnected() { }
        });
        RobotInfo info = new RobotInfo("sim", StandInRobotHelper.ADDRESS, h.port);
        info.setRobotType(RobotType.NAOSIM);
        robot[0].setInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs only when the looper idles, after setInfo, so it sees false; a
        // one-element list shows it ran exactly once.
        assertEquals(Arrays.<Object>asList(false), answers);
        robot[0].dropAccess();
        h.close();
    }
}
