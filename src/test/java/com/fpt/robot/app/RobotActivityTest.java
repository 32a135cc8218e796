package com.fpt.robot.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.internal.RobotConnectsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** An app of the SDK: RobotApplication with a RobotActivity, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobotApplication.class)
public class RobotActivityTest {
    /** A loopback address of this test's own (the connection manager is process-wide); nothing connects to it. */
    private static final String WABO_ADDR = "127.0.0.6";

    /**
     * Port 1313 is fixed here. Callers that connect set the real port afterwards.
     */
    private static RobotInfo robot(String name, String ip, RobotType type) {
        RobotInfo info = new RobotInfo(name, ip, 1313);
        info.setRobotType(type);
        return info;
    }

    /**
     * The connection manager is process-wide and outlives this test's application: start with a
     * new one, as a newly started app process has.
     */
    static void newProcess() {
        // Both the manager's own static and the application's copy are reset. Resetting only one
        // would leave the other holding the previous test's manager.
        ReflectionHelpers.setStaticField(RobotConnectsManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(RobotApplication.class, "mRobotConnectManager", RobotConnectsManager.newInstance());
    }

    @Test
    public void activityGetsTheConnectedRobotFromTheManagerAndSetInfoReachesTheApp() throws Exception {
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        Context app = RuntimeEnvironment.getApplication();
        newProcess();
        // the app manager's part: a known robot connected through the connection service,
        // which marks it connected in the database
        final StandInRobotHelper h = StandInRobotHelper.device("nao");
        final RobotInfo nao = robot("nao", StandInRobotHelper.ADDRESS, RobotType.NAO);
        // The saved info must carry the device's real port, or the activity's Robot would take a
        // port nothing listens on.
        nao.setPort(h.port);
        RobotInfoContentProviderManager.saveRobotInfo(nao, app);
        Robot appManager = Robot.requestAccess(app);
        // Completes the service binding before setInfo and connect.
        shadowOf(Looper.getMainLooper()).idle();
        appManager.setInfo(nao);
        assertTrue(appManager.connect(StandInRobotHelper.ADDRESS, h.port));
        // The connection service marks the robot connected asynchronously. The activity reads
        // connected robots from the database, so it must not start earlier.
        StandInRobotHelper.waitFor(() -> RobotInfoContentProviderManager.getConnectedRobotInfos(app).contains(nao));

        RobotActivity activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        // Lets the activity's own binding and connection callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
        Robot connected = activity.getConnectedRobot(StandInRobotHelper.ADDRESS);
        assertNotNull(connected);
        assertEquals(RobotType.NAO, connected.getInfo().getRobotType());
        assertTrue(connected.isConnected());
        // the activity's own Robot took the connected robot's info
        assertEquals(h.port, activity.getRobot().getInfo().getPort());
        assertTrue(activity.getRobot().isConnected());

        // the app manager tells the app about another robot
        Intent setInfo = new Intent("com.fpt.robot.connect.receiver")
                .addCategory("com.fpt.robot.category.ROBOT_APP")
                .putExtra("robot_action", "Set_Info")
                .putExtra("robot_info", (Parcelable) robot("wabo", WABO_ADDR, RobotType.WABO));
        // The action, category and robot_action extra must match what the app's receiver filters
        // on, or the info never arrives.
        app.sendBroadcast(setInfo);
        Robot wabo = null;
        // Polls at most 100 times 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && wabo == null; i++) { // RobotContext acts on its worker thread
            shadowOf(Looper.getMainLooper()).idle();
            wabo = activity.getRobot(WABO_ADDR);
            if (wabo == null) Thread.sleep(50);
        }
        assertNotNull(wabo);
        assertEquals(RobotType.WABO, wabo.getInfo().getRobotType());
        h.close();
    }
}
