package com.fpt.robot.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An app of the SDK: RobotApplication with a RobotActivity, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobotApplication.class)
public class RobotActivityTest {
    /** Loopback addresses of this test's own (the connection manager is process-wide); nothing connects to them. */
    private static final String NAO_ADDR = "127.0.0.5";
    private static final String WABO_ADDR = "127.0.0.6";

    private static RobotInfo robot(String name, String ip, RobotType type) {
        RobotInfo info = new RobotInfo(name, ip, 1313);
        info.setRobotType(type);
        return info;
    }

    @Test
    public void activityGetsTheConnectedRobotFromTheManagerAndSetInfoReachesTheApp() throws Exception {
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        Context app = RuntimeEnvironment.getApplication();
        RobotInfo nao = robot("nao", NAO_ADDR, RobotType.NAO);
        RobotInfoContentProviderManager.saveRobotInfo(nao, app);
        RobotInfoContentProviderManager.updateRobotInfo(nao, app, "alice", true);

        RobotActivity activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        Robot connected = activity.getConnectedRobot(NAO_ADDR);
        assertNotNull(connected);
        assertEquals(RobotType.NAO, connected.getInfo().getRobotType());

        // the app manager tells the app about another robot
        Intent setInfo = new Intent("com.fpt.robot.connect.receiver")
                .addCategory("com.fpt.robot.category.ROBOT_APP")
                .putExtra("robot_action", "Set_Info")
                .putExtra("robot_info", (Parcelable) robot("wabo", WABO_ADDR, RobotType.WABO));
        app.sendBroadcast(setInfo);
        Robot wabo = null;
        for (int i = 0; i < 100 && wabo == null; i++) { // RobotContext acts on its worker thread
            shadowOf(Looper.getMainLooper()).idle();
            wabo = activity.getRobot(WABO_ADDR);
            if (wabo == null) Thread.sleep(50);
        }
        assertNotNull(wabo);
        assertEquals(RobotType.WABO, wabo.getInfo().getRobotType());
    }
}
