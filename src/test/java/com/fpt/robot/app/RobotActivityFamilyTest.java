/*
 * Checks that RobotListActivity and RobotFragmentActivity, run under RobotApplication, pick up a
 * robot the database marks connected and follow it when it drops and returns. It also checks that
 * the application's lifecycle callback does not report every screen gone while another screen
 * still lives. Each test first resets the process-wide connection manager and binds the real
 * connection service through StandInRobotHelper, then closes the helper at its end.
 */
package com.fpt.robot.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.StandInRobotHelper;
import com.fpt.robot.contentprovider.RobotInfoContentProvider;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** RobotListActivity and RobotFragmentActivity with a RobotFragment start as RobotActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobotApplication.class)
public class RobotActivityFamilyTest {
    /** A loopback address of this test's own; the database marks it connected, nothing connects to it. */
    private static final String ADDR = "127.0.0.8";

    @Test
    public void listAndFragmentActivitiesGetTheConnectedRobot() throws Exception {
        // Registers the content provider under its authority, so the
        // RobotInfoContentProviderManager calls below reach a live database.
        Robolectric.setupContentProvider(RobotInfoContentProvider.class, "com.fpt.robot.contentprovider");
        Context app = RuntimeEnvironment.getApplication();
        // Without this reset, connections made by earlier tests in the same JVM would still sit in
        // the static manager.
        RobotActivityTest.newProcess();
        StandInRobotHelper h = StandInRobotHelper.device("nao"); // binds the real connection service
        RobotInfo nao = new RobotInfo("nao", ADDR, 1313);
        nao.setRobotType(RobotType.NAO);
        // The robot must be saved before it can be updated; the update then marks it connected in
        // the database.
        RobotInfoContentProviderManager.saveRobotInfo(nao, app);
        RobotInfoContentProviderManager.updateRobotInfo(nao, app, "alice", true);

        // setup() drives the activity through create, start and resume, so it reads the connected
        // robots from the database.
        ActivityController<RobotListActivity> listController = Robolectric.buildActivity(RobotListActivity.class).setup();
        Robot connected = listController.get().getConnectedRobot(ADDR);
        // The database calls the robot connected, but no socket is open to this address, so the
        // Robot reports false.
        assertFalse(connected.isConnected());

        // a later screen's own Robot takes the connected robot's info, and its fragment reaches it
        RobotFragmentActivity screen = Robolectric.buildActivity(RobotFragmentActivity.class).setup().get();
        RobotFragment fragment = new RobotFragment();
        screen.getSupportFragmentManager().beginTransaction().add(fragment, "robot").commit();
        // Runs the commit now rather than on a later looper pass, so the fragment is attached
        // before the asserts below.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertSame(screen, fragment.getRobotActivity());
        assertEquals(ADDR, fragment.getRobotActivity().getRobot().getInfo().getIpAddress());

        // the robot drops and comes back: both screens take it again
        screen.onRobotDisconnected(ADDR, 1313);
        // Each screen gets the drop and then the return for the same address and port, as the
        // connection service would send them.
        screen.onRobotConnected(ADDR, 1313);
        listController.get().onRobotDisconnected(ADDR, 1313);
        listController.get().onRobotConnected(ADDR, 1313);
        assertEquals(ADDR, screen.getRobot().getInfo().getIpAddress());

        // the list screen goes while the other lives: the robot connection lets the service go
        listController.destroy();
        // Once the list screen is destroyed, the Robot it handed out no longer has the service and
        // throws instead of answering.
        assertThrows(RobotException.class, connected::isConnected);
        h.close();
    }

    /**
     * Two list screens are built; only the second is destroyed, so one of that class is still
     * alive.
     */
    @Test
    public void aScreenGoingWhileAnotherOfItsClassLivesIsNotTheLast() throws Exception {
        RobotActivityTest.newProcess();
        StandInRobotHelper h = StandInRobotHelper.device("nao");
        // Records the callbacks in the order they fire, so the assert sees both which ones came
        // and how many.
        final List<String> told = new ArrayList<String>();
        ((RobotApplication) RuntimeEnvironment.getApplication()).setOnActivityLifeCycleCallback(
                new RobotApplication.OnActivityLifeCycleCallback() {
                    public void onAllActivityDestroyed(Activity a) { told.add("all destroyed"); }
                    public void onActivityDestroyed(Activity a) { told.add("destroyed"); }
                    public void onActivityCreated(Activity a) { }
                });

        Robolectric.buildActivity(RobotListActivity.class).setup();
        Robolectric.buildActivity(RobotListActivity.class).setup().destroy();
        // Exactly one "destroyed" and no "all destroyed", because the first screen still lives.
        assertEquals(Arrays.asList("destroyed"), told);
        h.close();
    }
}
