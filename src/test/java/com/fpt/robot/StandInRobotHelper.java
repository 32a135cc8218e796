package com.fpt.robot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fpt.robot.services.RobotConnectService;
import com.fpt.robot.services.RobotConnectServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import standin.robot.StandInRobot;

/**
 * For tests: the stand-in robot on 127.0.0.1 and a free port, the real RobotConnectService bound
 * under the component its clients bind, and a Robot connected to the stand-in through it.
 */
public final class StandInRobotHelper {
    public static final String ADDRESS = "127.0.0.1";

    public final StandInRobot device;
    public final int port;
    public final ServiceController<RobotConnectService> service;
    public Robot robot;

    private StandInRobotHelper(String deviceType) throws Exception {
        device = new StandInRobot(deviceType);
        // Port 0 lets the device pick a free port and returns the one chosen, so tests never clash
        // on a fixed port.
        port = device.start(ADDRESS, 0, null);
        service = Robolectric.buildService(RobotConnectService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder to any bindService call for that component. Clients
        // therefore reach the real service in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.fpt.robot.appmanager", RobotConnectService.class.getName()),
                service.get().onBind(new Intent(RobotConnectService.BIND_ROBOT_CONNECT_SERVICE)));
    }

    /** The stand-in robot and the bound service, no Robot yet. */
    public static StandInRobotHelper device(String deviceType) throws Exception {
        return new StandInRobotHelper(deviceType);
    }

    /** A Robot of the given type, connected to a stand-in robot of the given device type. */
    public static StandInRobotHelper connected(RobotType type, String deviceType) throws Exception {
        final StandInRobotHelper h = new StandInRobotHelper(deviceType);
        h.robot = Robot.requestAccess(RuntimeEnvironment.getApplication());
        // Completes the service binding on the main looper before setInfo and connect.
        shadowOf(Looper.getMainLooper()).idle();
        RobotInfo info = new RobotInfo("robot", ADDRESS, h.port);
        info.setRobotType(type);
        h.robot.setInfo(info);
        assertTrue(h.robot.connect(ADDRESS, h.port));
        // connect returns before the device has the event connection open. Until it does, events
        // sent by a test would be lost.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return h.device.eventConnections() == 1;
            }
        });
        return h;
    }

    public static StandInRobotHelper connected() throws Exception {
        return connected(RobotType.NAO, "nao");
    }

    /** Runs the main looper until the condition holds; fails after 5 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of 5000 ms from now.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idles on every pass, because the condition often depends on callbacks posted to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps so that background threads can move on between checks.
            Thread.sleep(20);
        }
    }

    /**
     * Stops the connection service, which drops the robot connection, and waits for the native
     * library's disconnection callback before stopping the stand-in.
     */
    public void close() throws Exception {
        // With no event connection open, no disconnection broadcast will come. Starting as
        // disconnected keeps waitFor from timing out.
        final boolean[] disconnected = { device.eventConnections() == 0 };
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                disconnected[0] = true;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the service is destroyed, so a broadcast sent during destroy is not
        // missed.
        app.registerReceiver(receiver, new IntentFilter(RobotConnectServiceConnection.ROBOT_DISCONNECTED_INTENT));
        service.destroy();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return disconnected[0] && device.eventConnections() == 0;
            }
        });
        app.unregisterReceiver(receiver);
        // The device stops only after both the broadcast and zero event connections have been
        // seen.
        device.stop();
    }
}
