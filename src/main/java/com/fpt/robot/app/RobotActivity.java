/*
 * Runs a robot screen whose lifecycle is forwarded to a RobotContext, which getRobotContext makes
 * lazily and registers this activity with for connection and service callbacks. onCreate makes one
 * Robot connection of its own, mRobot, while mRobotList keeps every Robot this activity created
 * and mInternalRobotMap ties the info of each connected robot to the Robot serving it. Connect,
 * disconnect and network callbacks attach, reset or clear that info, and onDestroy drops access on
 * every created Robot and discards both collections. Most query methods just delegate to the
 * RobotContext.
 */
package com.fpt.robot.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.internal.RobotConnectsManager;
import com.fpt.robot.services.RobotConnectServiceConnection;
import com.fpt.robot.utils.Logs;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <hr>
 * An activity represents a single screen, https://developer.android.com/guide/components/activities.html <BR>
 * This activity keeps the robot connections of its screen through a RobotContext and receives <br>
 * callbacks about robot connection changes.
 *
 */
public class RobotActivity extends Activity implements RobotContext.OnRobotConnectListener, IRobotApi,
        RobotConnectsManager.OnRobotServiceConnectionListener {
    private final String TAG = "RobotActivity";

    /**
     * Built on first use by getRobotContext and never reassigned afterwards.
     */
    private RobotContext mRobotContext;
    /**
     * A TreeMap without a comparator, so RobotInfo keys must be Comparable and lookups go by
     * compareTo; entries are added by getNewRobot and onRobotConnected and removed on disconnect
     * or network loss. destroyRobots sets it to null, so nothing that touches it may run after
     * onDestroy.
     */
    private SortedMap<RobotInfo, Robot> mInternalRobotMap = new TreeMap<RobotInfo, Robot>();
    /**
     * Every Robot made by getNewRobot, mRobot included; its size is kept below the context's
     * getNumberofRobots() limit, and robots stay here after a disconnect so getEmptyRobot can
     * reuse them. destroyRobots also sets this to null.
     */
    private ArrayList<Robot> mRobotList = new ArrayList<Robot>();
    /**
     * Created in onCreate; stays null when that call throws because the robot limit is already
     * reached.
     */
    private Robot mRobot;

    /**
     * Package-private and final so RobotApplication can read the same context; both listeners are
     * registered only on the call that creates it.
     */
    final RobotContext getRobotContext() {
        if (mRobotContext == null) {
            mRobotContext = RobotContext.wrap(this);
            mRobotContext.setOnRobotStateListener(this);
            mRobotContext.setOnServiceConnected(this);
        }
        return mRobotContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context is created and mRobot made before super.onCreate, which fires
        // RobotApplication's onActivityCreated callback, so that callback already finds the
        // context ready.
        RobotContext robotContext = getRobotContext();
        robotContext.create();
        try {
            mRobot = getNewRobot();
        } catch (RobotException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The context is started and resumed together here in onStart, so it stays active while
        // the screen is visible but paused.
        RobotContext robotContext = getRobotContext();
        robotContext.onStart();
        robotContext.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: the context is stopped and paused together when the screen stops.
        RobotContext robotContext = getRobotContext();
        robotContext.onStop();
        robotContext.onPause();
    }

    /**
     * Starts scanning for robots
     */
    @Override
    public void scanRobot() {
        scan();
    }
    
    /**
     * Starts scanning for robots
     */
    public void scan() {
        RobotContext context = getRobotContext();
        if (context != null) {
            context.scan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Robots are released before super.onDestroy fires RobotApplication's destroy callback,
        // which disconnects or destroys the connection manager.
        destroyRobots();
        super.onDestroy();
    }

    private void destroyRobots() {
        RobotContext context = getRobotContext();
        if (context != null) {
            context.onStop();
        }
        if (mRobotList != null) {
            for (Robot rb : mRobotList) {
                // Each created Robot gives up its access; the list is then emptied and discarded.
                rb.dropAccess();
            }
            mRobotList.clear();
            mRobotList = null;
        }
        try {
            // When mRobot came from getNewRobot it is also in mRobotList, so this is its second
            // dropAccess; any exception from it is caught and printed.
            if (mRobot != null) {
                mRobot.dropAccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mInternalRobotMap != null) {
            mInternalRobotMap.clear();
            mInternalRobotMap = null;
        }
    }

    @Override
    public void onRobotConnected(String serial, int port) {
        RobotInfo robotInfo = RobotInfoContentProviderManager.getRobotInfo(
                this, serial);
        if (robotInfo != null) {
            Robot rb = mInternalRobotMap.get(robotInfo);
            if (rb == null) {
                try {
                    rb = getEmptyRobot();
                } catch (RobotException e) {
                    e.printStackTrace();
                }
                if (rb == null) return;
                rb.setInfo(robotInfo);
            }
            mInternalRobotMap.put(robotInfo, rb);
        }
    }

    @Override
    public void onRobotDisconnected(String serial, int port) {
        RobotInfo robotInfo = RobotInfoContentProviderManager.getRobotInfo(
                this, serial);
        if (robotInfo != null) {
            Robot rb = mInternalRobotMap.get(robotInfo);
            if (rb != null) {
                mInternalRobotMap.remove(robotInfo);
                rb.setInfo(new RobotInfo());
            }
        }
    }

    /**
     * Returns the first created Robot whose info holds the IP address compared below; only when
     * none matches is a new Robot made via getNewRobot, which throws once the limit is reached.
     */
    private Robot getEmptyRobot() throws RobotException {
        int size = mRobotList.size();
        for (int i = 0; i < size; i++) {
            Robot robot = mRobotList.get(i);
            RobotInfo robotInfo = robot.getInfo();
            // getInfo() and getIpAddress() must be non-null for every listed robot here.
            if (robotInfo.getIpAddress().equals("0.0.0.0")) {
                return robot;
            }
        }
        Robot rb = getNewRobot();
        return rb;
    }

    @Override
    public Robot getConnectedRobot() {
        RobotContext context = getRobotContext();
        if (context != null) {
            return context.getConnectedRobot();
        }
        return null;
    }

    @Override
    public ArrayList<Robot> getConnectedRobots() {
        RobotContext context = getRobotContext();
        if (context != null) {
            return context.getConnectedRobots();
        }
        return null;
    }

    @Override
    public Robot getConnectedRobot(String serial) {
        RobotContext context = getRobotContext();
        if (context != null) {
            return context.getConnectedRobot(serial);
        }
        return null;
    }

    @Override
    public SpiceManager getSpiceManager() {
        // Always null in this class.
        return null;
    }

    @Override
    public void onRobotServiceConnected() {
        Logs.logInfo("onRobotServiceConnected ++++++++ Here");
        RobotContext context = getRobotContext();
        Robot robot = context.getConnectedRobot();
        if (robot != null) {

            RobotInfo info = robot.getInfo();
            if (info != null) {
                mRobot.setInfo(new RobotInfo(info));
                if (!info.isSimulator()) {

                    String accessToken = robot.getCurrentAccessToken();
                    mRobot.setAccessToken(accessToken);
                }
            }
        }
    }

    @Override
    public Robot getRobot(){
    	return mRobot;
    }

    private void getNewRobotOncreate() {
        final RobotContext context = getRobotContext();
        if (context != null) {
            mRobot = RobotConnectsManager.createNewRobotConnection(this,
                    new RobotConnectServiceConnection.OnServiceConnectionListener() {

                        @Override
                        public void onDisconnected() {
                        }

                        @Override
                        public void onConnected() {
                            Logs.logInfo(TAG, "onConnected");
                            Robot robot = context.getConnectedRobot();
                            if (robot != null) {
                                RobotInfo info = robot.getInfo();
                                mRobot.setInfo(new RobotInfo(info));
                            }
                        }
                    });
            mRobotList.add(mRobot);
        }
    }

    @Override
    public Robot getNewRobot() throws RobotException {
        RobotContext context = getRobotContext();
        if (context != null) {
            int size = mRobotList.size();
            // For example, with a limit of 2 and two robots already listed, the call throws
            // instead of creating a third.
            if (size >=context.getNumberofRobots()) {
                throw new RobotException(
                        "Can't create new more robot connections");
            }
            final Robot robot = RobotConnectsManager.createNewRobotConnection(this,
                    new RobotConnectServiceConnection.OnServiceConnectionListener() {

                        @Override
                        public void onDisconnected() {
                        }

                        @Override
                        public void onConnected() {
                            Logs.logInfo(TAG, "onConnected");
                        }
                    });
            ArrayList<Robot> rbs = context
                    .getConnectedRobots();
            if (rbs != null) {
                for (Robot rb : rbs) {
                    RobotInfo info = rb.getInfo();
                    if (mInternalRobotMap.containsKey(info)) {
                        continue;
                    }

                    // do new object to store in the set to separate it with other objects
                    RobotInfo temp = new RobotInfo();
                    temp.copyFrom(info);
                    robot.setInfo(temp);
                    robot.setAccessToken(rb.getCurrentAccessToken());
                    mInternalRobotMap.put(temp, robot);
                    break;
                }
            }
            mRobotList.add(robot);
            return robot;
        }
        return null;
    }

    @Override
    public ArrayList<Robot> getRobots() {
        RobotContext context = getRobotContext();
        if (context != null) {
            return context.getRobots();
        }
        return null;
    }

    @Override
    public Robot getRobot(String serial) {
        RobotContext context = getRobotContext();
        if (context != null) {
            return context.getRobot(serial);
        }
        return null;
    }

    @Override
    public void onNetworkConnected(boolean connected) {
        if (!connected) {
            int size = mRobotList.size();
            for (int i = 0; i < size; i++) {
                Robot robot = mRobotList.get(i);
                robot.setInfo(new RobotInfo());
            }
            mInternalRobotMap.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1309 is handled as a scan result; every result still reaches super.
        if (requestCode == 1309) {
            Logs.logInfo(TAG, "onActivityResult");
            returnFromScan(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void returnFromScan(int resultCode, Intent dataResult) {
        // Only logs the result code; subclasses can override it to act on the scan result.
        Logs.logInfo(TAG, "returnFromScan " + resultCode);
    }
    
    @Override
    public Robot getConnectedRobotWithScan() {
        Robot rb = getConnectedRobot();
        if (rb == null) {
            scan();
        }
        Logs.logInfo(TAG, "getConnectedRobotWithScan");
        return rb;
    }
}
