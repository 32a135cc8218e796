/*
 * Builds and sets up a RobotActivity under RobotApplication, saves one robot through the provider,
 * and opens that robot's info dialog on the activity. The dialog's list must show three items,
 * ending with the address joined to port 1313. Which of Connect and Disconnect is visible follows
 * the robot's connected state in the database. Button clicks take effect asynchronously, so await
 * polls activity.getConnectedRobot(ADDR) until a robot appears or goes away. Disconnect is offered
 * only after updateRobotInfo marks the robot connected and the main looper has been idled.
 */
package com.fpt.robot.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fpt.robot.R;
import com.fpt.robot.Robot;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.app.RobotActivity;
import com.fpt.robot.app.RobotApplication;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.widgets.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

/** The robot info dialog over a running RobotActivity, whose RobotContext acts on its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobotApplication.class)
public class RobotInfoDialogTest {
    /** A loopback address of this test's own (the connection manager is process-wide); nothing connects to it. */
    private static final String ADDR = "127.0.0.7";

    /**
     * Tries up to 100 times, idling the main looper and then sleeping 50 ms, so it waits about
     * five seconds at most. It returns as soon as the supplier's null-ness matches present.
     * Otherwise it returns the last value read, and the caller's assert reports the failure.
     */
    private static Robot await(Supplier<Robot> what, boolean present) throws InterruptedException {
        // RobotContext handles the dialog's broadcast on its own worker thread
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Robot r = what.get();
            if ((r != null) == present) return r;
            Thread.sleep(50);
        }
        return what.get();
    }

    @Test
    public void infoShowsTheRobotAndItsButtonsConnectAndDisconnectItInTheApp() throws Exception {
        // Sets up the provider before the activity is built and before the robot is saved through
        // it.
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        RobotActivity activity = Robolectric.buildActivity(RobotActivity.class).setup().get();
        RobotInfo nao = RobotFloatingDialogsTest.robot("nao", ADDR, RobotType.NAO, false);
        RobotInfoContentProviderManager.saveRobotInfo(nao, activity);

        DialogHost host = new DialogHost();
        RobotDialogUtils.showInfoDialog(nao, activity);
        host.deliver();

        View window = DialogHost.lastWindow();
        ListView lv = (ListView) window.findViewById(R.id.robot_dialog_info_lv);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("nao", ((Item) lv.getAdapter().getItem(0)).value);
        assertEquals(ADDR + ":1313", ((Item) lv.getAdapter().getItem(1)).value);
        assertEquals("false", ((Item) lv.getAdapter().getItem(2)).value);
        View connect = window.findViewById(R.id.robot_dialog_connect_button);
        View disconnect = window.findViewById(R.id.robot_dialog_disconnect_button);
        assertEquals(View.VISIBLE, connect.getVisibility());
        assertEquals(View.GONE, disconnect.getVisibility());

        assertNull(activity.getConnectedRobot(ADDR));
        connect.performClick();
        // Waits for a connected robot at ADDR, which a single check straight after the click could
        // miss.
        Robot robot = await(() -> activity.getConnectedRobot(ADDR), true);
        assertNotNull(robot);
        assertEquals(ADDR, robot.getInfo().getIpAddress());

        // once the database marks the robot connected, the dialog offers Disconnect
        RobotInfoContentProviderManager.updateRobotInfo(nao, activity, "alice", true);
        // Idling lets the dialog react to the database change before the button visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, connect.getVisibility());
        assertEquals(View.VISIBLE, disconnect.getVisibility());

        disconnect.performClick();
        // await with present false returns null once the robot is gone, and returns the
        // still-connected robot if it never goes.
        assertNull(await(() -> activity.getConnectedRobot(ADDR), false));
    }
}
